// Stand-in for the ad SDK's ad listener: the only event the app handles is the ad closing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
