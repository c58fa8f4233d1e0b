package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads interstitial. No ad server is reached, so it takes every load
 * request but never loads an ad, fires no callback and shows nothing.
 */
public class InterstitialAd {
    private final List<AdRequest> requests = new ArrayList<>();
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Only records the request; the real ad fetches one and calls its listener, which never
     * happens here.
     */
    public void loadAd(AdRequest request) {
        requests.add(request);
    }

    /** Every request taken so far, oldest first. */
    public List<AdRequest> getRequests() {
        return requests;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
