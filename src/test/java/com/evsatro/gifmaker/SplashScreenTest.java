/*
 * Checks SplashScreen under Robolectric. Its first content view must show the app name,
 * StartActivity must open after exactly four seconds, and the interstitial helper must use the
 * right unit id and test device and request a new ad after every event.
 */
package com.evsatro.gifmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensStartActivityAfterFourSecondsAndFinishes() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());

        // Idling 3900 ms and then 100 ms pins the delay: nothing starts before 4000 ms, and
        // StartActivity has started at 4000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialUsesTestDeviceAndUnitIdAndReloadsOnEveryEvent() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // interstialClass is used as named; getAd returns an InterstitialAd that records each
        // loadAd request in getRequests.
        InterstitialAd ad = splash.interstialClass.getAd();
        assertEquals(splash.getString(R.string.intersitial_ad_unit_id), ad.getAdUnitId());
        AdListener listener = ad.getAdListener();
        listener.onAdClosed();
        listener.onAdFailedToLoad(0);
        listener.onAdLeftApplication();
        listener.onAdOpened();
        listener.onAdLoaded();
        // The load made during setup plus the five events give six requests, so every callback,
        // whether a failure or a success, must request a new ad.
        assertEquals(6, ad.getRequests().size());
        // The newest request, index 5, must still carry the test device id.
        assertTrue(ad.getRequests().get(5).getTestDevices().contains("B3EEABB8EE11C2BE770B684D95219ECB"));
        splash.interstialClass.adsDisplay(splash);
        // After adsDisplay the helper must hold a new InterstitialAd object, not the one read
        // above.
        assertNotSame(ad, splash.interstialClass.getAd());
    }
}
