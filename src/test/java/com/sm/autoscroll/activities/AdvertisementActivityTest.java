/*
 * Robolectric tests of AdvertisementActivity that write ad JSON into the app's data folder, or
 * delete it, before the activity starts. With data, two ads are listed, a row opens a detail
 * dialog whose button views the store link, and the privacy row opens PrivacyPolicyActivity with
 * the JSON's privacy URL. Without data, the empty view shows a store error and the privacy row
 * starts nothing. The static helpers are package-private, so other tests in this package can call
 * them.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.activity.PrivacyPolicyActivity;
import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The ad list over the stored ad JSON (adDataFile in the app's data folder).
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {
    /**
     * Two ads under one category, a privacy URL, and a changeStatus block that these tests do not
     * check.
     */
    static final String AD_JSON = "{\"privacyUrl\":\"http://localhost/ads-privacy\","
            + "\"data\":[{\"adsOfThisCategory\":["
            + "{\"appName\":\"First App\",\"playStoreUrl\":\"http://localhost/store/first\"},"
            + "{\"appName\":\"Second App\",\"playStoreUrl\":\"http://localhost/store/second\"}]}],"
            + "\"changeStatus\":{\"description\":\"Try the new app\",\"buttonText\":\"New App##Open\","
            + "\"playStoreUrl\":\"http://localhost/store/new\"}}";

    private final Application app = RuntimeEnvironment.getApplication();

    static File adDataFile() {
        // Resolved again on each call from the application's data directory, so writing and
        // deleting use the same path.
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "adDataFile");
    }

    static void storeAdData() throws Exception {
        // Creates the data directory if the test environment has not made it yet.
        adDataFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(adDataFile())) {
            // Replaces any earlier content, so each test that stores data starts from the same
            // JSON.
            out.write(AD_JSON.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Clicks a view and lets the main looper run (the click listeners debounce until then). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsAdsAndOpensDetailStoreAndPrivacy() throws Exception {
        storeAdData();
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // Lets the loading and list binding posted during setup finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rvAdvertise);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        // This relies on setup having laid out the list, so the second row's holder exists.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Second App", ((TextView) second.findViewById(R.id.tvAdvAppName)).getText().toString());

        // A row shows the ad's detail; its button opens the store link.
        click(second);
        // getLatestDialog returns the most recently shown dialog, here the detail opened by the
        // row click.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Second App", ((TextView) detail.findViewById(R.id.tvAdDetailName)).getText().toString());
        click(detail.findViewById(R.id.tvAdDetailOpen));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://localhost/store/second", store.getDataString());

        click(activity.findViewById(R.id.rlAdsbyAdtorque));
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://localhost/ads-privacy", privacy.getStringExtra("url"));
    }

    @Test
    public void withoutAdDataShowsStoreErrorAndNoPrivacyLink() {
        // Removes anything an earlier test stored; on a missing file, delete just returns false.
        adDataFile().delete();
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvAdvertise).getVisibility());
        assertEquals("Store Error", ((TextView) activity.findViewById(R.id.tvEmptyTitle)).getText().toString());

        click(activity.findViewById(R.id.rlAdsbyAdtorque));
        // With no data there is no privacy URL, so the test expects the click to start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
