/*
 * Turns the app's accessibility service on in secure settings and opens the setting screen on its
 * widget tab. It then follows the pop-up permission prompt from the setting checkbox to the hint
 * shown over system settings. Each step hands an intent to the next: the dialog's action starts
 * the details screen for a result and also starts PermissionService. That service, run by hand,
 * starts TransparentActivity.
 */
package com.sm.autoscroll.fragment;

import static com.sm.autoscroll.service.AutomaticScrollServiceTest.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.activities.SettingActivity;
import com.sm.autoscroll.activities.TransparentActivity;
import com.sm.autoscroll.service.AutomaticScrollService;
import com.sm.autoscroll.service.PermissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The widget tab's pop-up permission prompt, shown while the accessibility service is on.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetFragmentTest {
    @Test
    public void settingButtonAsksForThePopUpPermission() {
        Application app = RuntimeEnvironment.getApplication();
        AppPref pref = AppPref.getInstance(app);
        pref.clear();
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The enabled list holds package/class entries, so this entry marks AutomaticScrollService
        // as an enabled accessibility service.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AutomaticScrollService.class.getName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vpSetting)).setCurrentItem(1);
        // Idling lets the pager create the fragment for item 1 and run its startup before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Without the pop-up permission the setting button is turned off.
        assertFalse(pref.getValue("VISIBLE__SETTING_BUTTON", true));

        activity.findViewById(R.id.cbSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_action).performClick();
        // The details screen is started for a result from the activity, so it is read from the
        // activity's shadow and not the application's.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screen.getAction());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PermissionService.class.getName(), started.getComponent().getClassName());

        // The started service shows the hint over the system screen.
        Robolectric.buildService(PermissionService.class, started).create().startCommand(0, 1);
        // The test advances 1000 ms of main-looper time before it expects the hint activity to be
        // started.
        advance(1000);
        Intent hint = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), hint.getComponent().getClassName());
        assertTrue(hint.getBooleanExtra("IS_OVERLAY_PERMISSION", false));
    }
}
