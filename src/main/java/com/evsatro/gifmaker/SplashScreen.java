/*
 * Shows a splash layout for four seconds while an interstitial ad loads, then starts
 * StartActivity, shows the ad only if it has loaded, and finishes so Back doesn't return here.
 */
package com.evsatro.gifmaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.evsatro.gifmaker.ads.InterstialClass;

public class SplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        interstialClass = new InterstialClass();
        interstialClass.showAdd(this);
        Handler hHandler = new Handler();

        // Runnable to call the next Activity when timer is out:
        Runnable rRunnable = new Runnable(){
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
                // Checking isLoaded first means an ad that hasn't finished loading is skipped
                // rather than shown.
                if(interstialClass.getAd().isLoaded()){
                    interstialClass.getAd().show();
                }
                finish();
            }
        };

        // Postdelay the Runnable for desired time:
        hHandler.postDelayed(rRunnable, 4000);
    }

    /**
     * Set in onCreate before the delayed runnable reads it.
     */
    InterstialClass interstialClass;
}
