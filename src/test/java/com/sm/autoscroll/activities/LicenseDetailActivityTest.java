/*
 * Checks that LicenseDetailActivity loads the licences page from assets into its WebView, titles
 * its toolbar license_credits, and finishes when the home menu item is selected.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LicenseDetailActivityTest {
    @Test
    public void loadsLicenceFileAndBackArrowCloses() {
        LicenseDetailActivity activity = Robolectric.buildActivity(LicenseDetailActivity.class).setup().get();

        assertEquals("file:///android_asset/license/licenses.html",
                shadowOf((WebView) activity.findViewById(R.id.wvAll)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.license_credits),
                ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());

        // The home item stands in for the toolbar's back arrow, which finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
