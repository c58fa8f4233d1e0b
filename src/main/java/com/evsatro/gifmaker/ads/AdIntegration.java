/*
 * Gives activities a helper that adds a banner ad to a layout at run time. The banner's unit id
 * comes from resources, and every request carries one test device id.
 */
package com.evsatro.gifmaker.ads;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.evsatro.gifmaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base of the screens that show a banner ad.
 */
public class AdIntegration extends AppCompatActivity {

    /**
     * Puts a banner into the given layout and loads it, with the same test device as the interstitial.
     */
    public void showAdd(Context mcontext, LinearLayout layout) {
        AdView adView = new AdView(mcontext);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(mcontext.getString(R.string.banner_ad_unit_id));
        // The view is added before loadAd, so the layout already holds it while the ad has not yet
        // loaded.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }
}
