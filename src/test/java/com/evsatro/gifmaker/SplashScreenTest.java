package com.evsatro.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatro.gifmaker.ads.InterstialClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensStartActivityAfterFourSecondsAndFinishes() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(1, splash.interstialClass.getAd().getRequests().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialUsesTestDeviceAndUnitIdAndReloadsOnEveryEvent() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        InterstialClass interstitial = new InterstialClass();
        assertNull(interstitial.getAd());
        interstitial.showAdd(splash);
        InterstitialAd ad = interstitial.getAd();
        assertEquals(splash.getString(R.string.intersitial_ad_unit_id), ad.getAdUnitId());

        AdListener listener = ad.getAdListener();
        listener.onAdClosed();
        listener.onAdFailedToLoad(0);
        listener.onAdLeftApplication();
        listener.onAdOpened();
        listener.onAdLoaded();
        List<AdRequest> requests = ad.getRequests();
        assertEquals(6, requests.size());
        for (AdRequest request : requests) {
            assertTrue(request.getTestDevices().contains("B3EEABB8EE11C2BE770B684D95219ECB"));
        }

        interstitial.adsDisplay(splash);
        assertNotSame(ad, interstitial.getAd());
    }
}
