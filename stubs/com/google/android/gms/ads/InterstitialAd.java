// Stand-in for the ad SDK's interstitial ad, behaving like an always-filling test ad:
// loadAd makes it loaded, show closes it at once: onAdClosed comes on the main thread's next turn,
// after show returns, as a real ad's close comes after its own screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
    }
}
