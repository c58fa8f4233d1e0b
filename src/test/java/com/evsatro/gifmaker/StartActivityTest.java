/*
 * Checks StartActivity under Robolectric. On a fresh app it must ask for storage and camera
 * permissions in one request, put a loading banner into its banner layout, and have its two
 * buttons open the picker and the saved list. When all three permissions are already granted, it
 * must ask for none.
 */
package com.evsatro.gifmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The order matters, because assertArrayEquals compares these entries one by one with the
     * requested array.
     */
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    @Test
    public void asksForPermissionsShowsBannerAndOpensBothScreens() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        assertArrayEquals(PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        AdView banner = (AdView) ((LinearLayout) start.findViewById(R.id.banner_start_activity)).getChildAt(0);
        assertEquals(start.getString(R.string.banner_ad_unit_id), banner.getAdUnitId());
        // isLoading here only shows that loadAd was called, since this AdView never completes a
        // load.
        assertTrue(banner.isLoading());

        start.findViewById(R.id.gif).performClick();
        assertEquals(PickActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.saved_gifs).performClick();
        assertEquals(SavedImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksNothingWhenAllPermissionsAreGranted() {
        // Granting every permission up front must make StartActivity skip the request, so no
        // request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertNull(shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getLastRequestedPermission());
    }
}
