/*
 * Tests for the refusal paths of CheckPermissionsForNotificationDialerActivity. open() builds the
 * screen from given extras and keeps it in the screen field. refuse() opens it for request code
 * 402, answers its own permission request with DENIED, then taps one of the refusal dialog's
 * buttons and idles through ScreenShotAndRecordingActivityTest.idle. After each refusal the tests
 * check whether the screen ends and whether a service was started.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.activities.ScreenShotAndRecordingActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bridge screen as the service starts it. Its granted paths run in
 * NotificationForeGroundServiceTest; here a refused permission goes through the dialog and the
 * settings screen, and each refusal ends the screen without starting the service.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPermissionsForNotificationDialerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every open() replaces this instance, so later shadowOf(screen) calls always inspect the most
     * recent screen.
     */
    private CheckPermissionsForNotificationDialerActivity screen;

    private void open(Intent extras) {
        Intent intent = new Intent(app, CheckPermissionsForNotificationDialerActivity.class).putExtras(extras);
        screen = Robolectric.buildActivity(CheckPermissionsForNotificationDialerActivity.class, intent).setup().get();
    }

    private void refuse(int button) {
        open(new Intent().putExtra("permissionRequestCode", 402));
        // The denial reuses the exact permissions the screen requested, so the result matches its
        // pending request.
        String[] audio = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        screen.onRequestPermissionsResult(402, audio, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void refusedPermissionIsGrantedInSettingsAndTheCaptureContinues() {
        // "Don't ask again" was chosen, so the dialog's button opens the app's settings.
        refuse(R.id.txtBt_enable);
        IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Settings is started for a result under the same code 402, so returning from it reaches
        // the same permission handling.
        assertEquals(402, settings.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result code is CANCELED, yet the service still starts with the allowed action. The
        // outcome therefore follows the permission state, which was granted just above, and not
        // the result code.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("ACTION_STORAGE_AND_RECORD_AUDIO_PERMISSION_ALLOWED", shadowOf(app).getNextStartedService().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalsEndTheScreenWithoutTheService() {
        // An interrupted request answers with empty arrays: nothing is granted, the dialog shows.
        open(new Intent().putExtra("permissionRequestCode", 402));
        // An empty result grants nothing: no service starts, and the screen waits on the dialog
        // instead of finishing.
        screen.onRequestPermissionsResult(402, new String[0], new int[0]);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(screen.isFinishing());

        refuse(R.id.txtBt_no_thanks);
        assertTrue(screen.isFinishing());

        // The media projection variant starts its capture request for a result at setup.
        // Cancelling that request ends the screen, and no service is started.
        open(new Intent().putExtra("needMediaProjection", true).putExtra("isForVideoRecording", true));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
