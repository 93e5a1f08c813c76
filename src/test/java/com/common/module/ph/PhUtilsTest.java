/*
 * Robolectric tests of PhUtils, run against a blank activity. The first checks that the rewarded
 * callback runs once when no ad can load and no purchase exists, then once more after a purchase
 * is set. The second checks that each share or browse helper starts exactly one activity. The
 * started activities are read back in order from the application's queue.
 */
package com.common.module.ph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PhUtils over the PremiumHelper stand-in, as BaseApplication initializes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhUtilsTest {
    /**
     * getNextStartedActivity on this application's shadow also returns intents started from the
     * test activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rewardedAdGrantsRewardUnpaidAndPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PhUtils.hasActivePurchase());
        // A one-element array, so the lambdas can increment a count the test reads; Java lambdas
        // cannot assign captured locals.
        int[] rewards = {0};
        // No ad loads: the failed load still grants the reward, once.
        PhUtils.showRewardedAd(activity, () -> { rewards[0]++; return kotlin.Unit.INSTANCE; });
        assertEquals(1, rewards[0]);
        // With a purchase the reward comes at once, without an ad.
        com.zipoapps.premiumhelper.PremiumHelper.a().setActivePurchaseForTest(true);
        assertTrue(PhUtils.hasActivePurchase());
        PhUtils.showRewardedAd(activity, () -> { rewards[0]++; return kotlin.Unit.INSTANCE; });
        assertEquals(2, rewards[0]);
    }

    @Test
    public void chooserShareAndUrlStartTheirIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
        PhUtils.createChooser(activity, send, "Share");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the original intent unchanged as EXTRA_INTENT.
        assertEquals(send, chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        PhUtils.shareMyApp(activity);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the package name is checked, so the wording of the share text can change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        PhUtils.openUrl(activity, "http://localhost/page");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/page", view.getDataString());

        // The privacy link is the one PhUtils.initialize configured from its string resource.
        PhUtils.showPrivacyPolicy(activity);
        assertEquals(app.getString(com.common.module.R.string.ph_privacy_policy_link),
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
