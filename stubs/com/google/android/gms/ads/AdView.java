package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view. No ad server is reached, so a banner that was
 * asked to load stays loading and shows nothing.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * Stays true after any loadAd, since this stub never completes a load.
     */
    public boolean isLoading() {
        return request != null;
    }
}
