// Stand-in for the dynamic links builder: the long link is prefix + "/?link=" + the encoded link;
// the short link is the long link's scheme and host + "/" + a code taken from the long link's
// hash, handed back at once as a completed Task.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class AndroidParameters {
        private AndroidParameters() {
        }

        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class Builder {
        private Uri link;
        private Uri longLink;
        private String prefix;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters android) {
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(Uri.parse(prefix + "/?link=" + Uri.encode(String.valueOf(link))));
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri full = longLink != null ? longLink : buildDynamicLink().getUri();
            if (full.getScheme() == null || full.getAuthority() == null) {
                return Tasks.forException(new IllegalArgumentException("No domain in " + full));
            }
            String code = Integer.toString(full.toString().hashCode() & 0x7fffffff, 36);
            Uri shortLink = Uri.parse(full.getScheme() + "://" + full.getAuthority() + "/" + code);
            return Tasks.forResult(new ShortDynamicLink(shortLink));
        }
    }
}
