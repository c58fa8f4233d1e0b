/*
 * Creates a Google Mobile Ads interstitial for a given Context, starts loading it, and attaches a
 * listener that calls loadAd again with the same request on every ad event; callers reach the ad
 * through getAd, which returns null until adsDisplay has run.
 */
package com.evsatro.gifmaker.ads;

import android.content.Context;

import com.evsatro.gifmaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * this class loads the interstitial ad and reloads it on every ad event.
 *
 */
public class InterstialClass {
    /**
     * Replaced on each adsDisplay call; the listener callbacks read this field, so they reload
     * whichever ad is current.
     */
    InterstitialAd mInterstitialAd;

    public InterstialClass() {
    }

    /**
     * Only builds and loads the ad through adsDisplay; nothing here calls show.
     */
    public void showAdd( final Context mcontext) {
        adsDisplay(mcontext);


    }


    public void adsDisplay(  Context mcontext) {
        // One request, marked for the listed test device, is reused for every reload.
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mInterstitialAd = new InterstitialAd(mcontext);
        mInterstitialAd.setAdUnitId(mcontext.getString(R.string.intersitial_ad_unit_id));

        mInterstitialAd.loadAd(adRequest);
        // Attached after the first loadAd.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(adRequest);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mInterstitialAd.loadAd(adRequest);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                mInterstitialAd.loadAd(adRequest);

                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                mInterstitialAd.loadAd(adRequest);

                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                mInterstitialAd.loadAd(adRequest);
                super.onAdLoaded();
            }
        });
    }

    public InterstitialAd getAd(){
        return mInterstitialAd;

    }


}
