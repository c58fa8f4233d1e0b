package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener: the callbacks an ad reports its events through. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
