/*
 * Robolectric tests for MainActivity's two toggles, its permission dialogs, the storage data copy
 * and the drawer. setUp empties AppPref. accessibility() writes the secure settings that mark
 * AutomaticScrollService as enabled. start() and click() idle the main looper after acting, so
 * posted work has run before assertions. latestDialogAction() names the showing permission dialog
 * by its enable button's text. Permission state comes from the shadow application and
 * ShadowSettings, and outcomes are read from started services, started activities and stored
 * preference values.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.common.module.storage.AppPref;
import com.google.android.material.navigation.NavigationView;
import com.sm.autoscroll.R;
import com.sm.autoscroll.service.AutomaticScrollService;
import com.sm.autoscroll.service.NotificationForeGroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The automatic-scroll toggle with its permission gate and dialogs, the
 * global toggle (refused alone, else acting on the running service), the drawer, the hint screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPref pref;

    @Before
    public void setUp() {
        pref = AppPref.getInstance(app);
        // Each test starts from empty preferences, so every key reads the default passed to
        // getValue.
        pref.clear();
    }

    private void accessibility() {
        // Accessibility must be switched on and the service listed as "package/class". For
        // example, the entry is the app's package, a slash, then
        // com.sm.autoscroll.service.AutomaticScrollService.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AutomaticScrollService.class.getName());
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup runs work MainActivity posts during startup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogAction() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The enable button's text shows which permission the dialog asks for, such as
        // allow_overlay or enable_accessibility.
        return ((TextView) dialog.findViewById(R.id.txtBt_enable)).getText().toString();
    }

    @Test
    public void automaticToggleAsksForMissingPermissions() {
        // Notifications are granted so the toggle's first missing permission is the overlay.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        click(activity, R.id.toggle_automatic_scroll);
        assertEquals(app.getString(R.string.allow_overlay), latestDialogAction());
        assertNull(shadowOf(app).getNextStartedService());

        // "Allow overlay" opens the system screen, then the hint over it.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_enable).performClick();
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The hint screen is started after a delay, so the clock is moved forward one second
        // before reading it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent hint = shadow.getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), hint.getComponent().getClassName());
        TransparentActivity hintScreen = Robolectric.buildActivity(TransparentActivity.class, hint).setup().get();
        assertEquals(app.getString(R.string.please_enable_overlay_permision),
                ((TextView) hintScreen.findViewById(R.id.tvForTranspersant)).getText().toString());
        click(hintScreen, R.id.rlCancel);
        assertTrue(hintScreen.isFinishing());

        // Back with overlay granted: accessibility is still missing.
        ShadowSettings.setCanDrawOverlays(true);
        // The test comes back from the overlay screen with overlay now granted. Accessibility is
        // the next missing permission, and there is still no service.
        shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.enable_accessibility), latestDialogAction());
        assertNull(shadowOf(app).getNextStartedService());

        // Cancel turns the toggle back off.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_ok).performClick();
        assertFalse(((ToggleButton) activity.findViewById(R.id.toggle_automatic_scroll)).isChecked());
        // The default passed is true, so a false reading proves that false was stored.
        assertFalse(pref.getValue("IS_ACTIVE_SCROLLING", true));
    }

    @Test
    public void automaticToggleWithBothGrantedStartsService() {
        // Overlay and accessibility are granted but notifications are not, so the toggle's first
        // step is a permission request.
        ShadowSettings.setCanDrawOverlays(true);
        accessibility();
        MainActivity activity = start();
        ToggleButton automatic = activity.findViewById(R.id.toggle_automatic_scroll);
        ToggleButton global = activity.findViewById(R.id.toggle_global_view);

        // The notification permission is asked for first; the toggle acts once it is granted.
        click(activity, R.id.toggle_automatic_scroll);
        assertNull(shadowOf(app).getNextStartedService());
        // This pops the request screen so that the next read returns the activity started after
        // the grant.
        shadowOf(app).getNextStartedActivity(); // the system's permission request
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The grant result is delivered by hand, just as the system would deliver it after the
        // user accepted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationForeGroundService.class.getName(), service.getComponent().getClassName());
        assertEquals("START_SERVICE", service.getAction());
        // FIRST_TIME_OPEN_SETTING is still unset from setUp, so turning the service on also opens
        // SettingActivity once.
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(automatic.isChecked() && global.isChecked());
        // Both defaults are false, so true readings prove that both flags were stored.
        assertTrue(pref.getValue("IS_ACTIVE_SCROLLING", false) && pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false));

        // Off stops the service and turns global off too.
        click(activity, R.id.toggle_automatic_scroll);
        assertEquals("STOP_SERVICE", shadowOf(app).getNextStartedService().getAction());
        assertFalse(global.isChecked());
        assertFalse(pref.getValue("IS_ACTIVE_SCROLLING", true) || pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", true));

        // Once the settings were opened, on no longer opens them.
        pref.setValue("FIRST_TIME_OPEN_SETTING", true);
        click(activity, R.id.toggle_automatic_scroll);
        assertEquals("START_SERVICE", shadowOf(app).getNextStartedService().getAction());
        // With the flag set, START_SERVICE still goes out but no settings screen follows.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void globalToggleShowsAndHidesTheRunningServicePanel() {
        // These flags are static and outlive a test, so they are reset before the service is
        // built.
        AutomaticScrollService.scrollRunning = false;
        AutomaticScrollService.recordingRunning = false;
        AutomaticScrollService service = Robolectric.buildService(AutomaticScrollService.class).create().get();
        // This calls onServiceConnected as the system would once the service is bound, so the
        // service has its panel to show or hide.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, AutomaticScrollService.class);
        // Listing the service as running is how MainActivity sees it. The global toggle then acts
        // on this instance's panel.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        assertFalse(service.isOverlayVisible());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        accessibility();
        // Automatic scrolling is already marked on, so the global toggle is allowed.
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        MainActivity activity = start();
        click(activity, R.id.toggle_global_view);
        assertTrue(pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false));
        assertTrue(service.isOverlayVisible());

        // Off during a recording stops it through the service, then hides the panel.
        AutomaticScrollService.recordingRunning = true;
        click(activity, R.id.toggle_global_view);
        AutomaticScrollService.recordingRunning = false;
        assertFalse(pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", true));
        assertFalse(service.isOverlayVisible());
        assertEquals("ACTION_STOP_RECORDING", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void globalToggleRefusedWithoutAutomatic() {
        MainActivity activity = start();
        // Without automatic scrolling on, the global toggle is refused with a toast and stays
        // unchecked.
        click(activity, R.id.toggle_global_view);
        assertEquals(app.getString(R.string.please_enable_automatic_scroll_first), ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) activity.findViewById(R.id.toggle_global_view)).isChecked());
        assertFalse(pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", true));
    }

    @Test
    public void backFromStorageSettingsCopiesOldDataOnceAndKeepsRecordingChoices() {
        // The framerate is a recording choice that the copy must leave as "60".
        pref.setValue(AppPref.PREF_VIDEO_FRAMERATE, "60");
        ArrayList<Runnable> background = new ArrayList<>();
        // AsyncTask work is captured in this list instead of running. The test can then prove that
        // nothing started at launch and run the work when it chooses.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to R so MainActivity behaves as on API level 30. Because the field is
        // static, the finally block restores it even if the block throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(background.isEmpty());
            // Read access granted in the app's settings (code 14): the result and the resume that
            // follows both ask for the copy before it ran; one copy runs and its dialog closes.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Pausing first mirrors coming back from the settings screen: the result arrives, then
            // the resume. Both of these ask for the copy before it has run, and only one copy must
            // result.
            controller.pause();
            controller.get().onActivityResult(14, Activity.RESULT_CANCELED, null);
            controller.resume();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The captured tasks run first, then their main-thread completions. After that the copy
        // flag is set and every dialog has closed.
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref.getValue("IS_COPY_OLD_DATA", false));
        ShadowDialog.getShownDialogs().forEach(dialog -> assertFalse(dialog.isShowing()));
        assertEquals("60", pref.getValue(AppPref.PREF_VIDEO_FRAMERATE, ""));
    }

    /** Runs the drawer's slide frames: nothing draws the window here, which would run them. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms cover about one second. Each frame advances the clock and lets the
        // drawer step its scroller through computeScroll.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensAndItsItemActs() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The iv_end button opens the drawer from the START side.
        click(activity, R.id.iv_end);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction acts as a tap on the menu item. The drawer then closes, and the
        // gallery opens filtered to "jpg,png".
        nav.getMenu().performIdentifierAction(R.id.nav_screenShot, 0);
        settle(drawer);
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenShotAndRecordingActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("jpg,png", gallery.getStringExtra("VIEW_TYPE"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Each row shows the word of the screen it opens.
        ArrayList<View> words = new ArrayList<>();
        // findViewsWithText appends every match to words. One match in each row gives 2, showing
        // each row carries the word of the screen it opens.
        activity.findViewById(R.id.cl_action_start_stop_autoscroll).findViewsWithText(words, app.getString(R.string.settings), View.FIND_VIEWS_WITH_TEXT);
        activity.findViewById(R.id.cl_action_start_stop_touch).findViewsWithText(words, app.getString(R.string.theme), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, words.size());
        // The touch row opens ThemeActivity, matching its "theme" word.
        click(activity, R.id.cl_action_start_stop_touch);
        assertEquals(ThemeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
