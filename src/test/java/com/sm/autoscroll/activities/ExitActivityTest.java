/*
 * Tests ExitActivity with the ad data stored by AdvertisementActivityTest.storeAdData. An ad tile
 * opens a detail dialog, and that dialog's Open button views the stored link. The policy row opens
 * PrivacyPolicyActivity with the stored privacy URL, and the screen stays open. No and Yes each
 * finish the screen. start() builds a fresh instance, because the first is already finishing by
 * the time Yes is tested.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.common.module.activity.PrivacyPolicyActivity;
import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ExitActivity start() {
        return Robolectric.buildActivity(ExitActivity.class, new Intent(app, ExitActivity.class)).setup().get();
    }

    @Test
    public void tilesAndPolicyUseStoredAdsNoAndYesClose() throws Exception {
        AdvertisementActivityTest.storeAdData();
        ExitActivity activity = start();

        // A tile opens a detail dialog rather than the store; only the dialog's Open button starts
        // the ACTION_VIEW.
        AdvertisementActivityTest.click(activity.findViewById(R.id.llAds1));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("First App", ((TextView) detail.findViewById(R.id.tvAdDetailName)).getText().toString());
        AdvertisementActivityTest.click(detail.findViewById(R.id.tvAdDetailOpen));
        assertEquals("http://localhost/store/first", shadowOf(app).getNextStartedActivity().getDataString());
        // Each tile shows its own ad and opens it.
        assertEquals("Second App", ((TextView) activity.findViewById(R.id.tvAds2)).getText().toString());
        AdvertisementActivityTest.click(activity.findViewById(R.id.llAds2));
        // The second tile fills the same dialog, now with the second ad's name.
        assertEquals("Second App", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAdDetailName)).getText().toString());

        AdvertisementActivityTest.click(activity.findViewById(R.id.rlPolicy));
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy URL comes from the stored ad data and is passed as the "url" extra.
        assertEquals("http://localhost/ads-privacy", privacy.getStringExtra("url"));
        assertFalse(activity.isFinishing());

        AdvertisementActivityTest.click(activity.findViewById(R.id.btnNo));
        assertTrue(activity.isFinishing());

        // A new instance is needed because the first one is already finishing after No.
        ExitActivity other = start();
        AdvertisementActivityTest.click(other.findViewById(R.id.btnYes));
        assertTrue(other.isFinishing());
    }
}
