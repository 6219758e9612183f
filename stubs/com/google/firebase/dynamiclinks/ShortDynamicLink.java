// Stand-in for the dynamic links service's short link result; the preview link is the short link + "?d=1".
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {
    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getPreviewLink() {
        return Uri.parse(shortLink + "?d=1");
    }
}
