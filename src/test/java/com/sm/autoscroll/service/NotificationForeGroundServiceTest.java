/*
 * Tests NotificationForeGroundService with the scroll service connected and its panel showing.
 * send() feeds every intent of a test to one service instance, so state from an earlier command is
 * still there for a later one. Screenshot and recording both pass through
 * CheckPermissionsForNotificationDialerActivity. The test builds that screen from the exact intent
 * the service started, answers its request, and sends the intent the screen starts back to the
 * same service. The checks cover the foreground notification, the panel, the preferences, a
 * virtual display, the static running flags and the final preview notification.
 */
package com.sm.autoscroll.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.activities.CheckPermissionsForNotificationDialerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import app.autoscroll.util.StorageUtil;

/**
 * Screenshot, recording and the foreground service's start/stop, with the scrolling service connected and
 * its panel shown: the permission screen runs with the intent the service passed, and its answer
 * goes back to the same service.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationForeGroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref pref = AppPref.getInstance(app);
    private ServiceController<NotificationForeGroundService> controller;
    private AutomaticScrollService scroll;

    @Before
    public void setUp() {
        // Gives Robolectric's shadow environment an external storage directory named media.
        ShadowEnvironment.addExternalDir("media");
        pref.clear();
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        // The capture flag is static, so it outlives a single test and is reset here.
        StorageUtil.isCaptureRunning = false;
        scroll = AutomaticScrollServiceTest.connect(app);
        assertTrue(scroll.isOverlayVisible());
    }

    private void send(Intent intent) {
        // The first intent creates the service, and later intents reuse that controller, so every
        // command in a test reaches the same instance.
        controller = controller == null
                ? Robolectric.buildService(NotificationForeGroundService.class, intent).create() : controller.withIntent(intent);
        controller.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String action) {
        send(new Intent(app, NotificationForeGroundService.class).setAction(action));
    }

    private CheckPermissionsForNotificationDialerActivity permissionScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckPermissionsForNotificationDialerActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built with the very intent the service started, so it sees the extras the
        // service put there.
        return Robolectric.buildActivity(CheckPermissionsForNotificationDialerActivity.class, intent).setup().get();
    }

    /** The user allows the capture; the system's grant carries the projection's binder. */
    private void allowCapture(String expectedAction) {
        CheckPermissionsForNotificationDialerActivity screen = permissionScreen();
        IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        // 403 is the request code of the capture prompt; the audio permission request in the
        // recording test uses 402.
        assertEquals(403, capture.requestCode);
        // The grant carries a Binder under the media projection extra key, as the system's result
        // does.
        Intent grant = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, grant);
        Intent answer = shadowOf(app).getNextStartedService();
        // The screen answers by starting the service with expectedAction, and that intent goes
        // back to the same controller.
        assertEquals(expectedAction, answer.getAction());
        send(answer);
    }

    private boolean hasDisplay(String name) {
        for (Display display : ((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            if (display.getName().equals(name)) return true;
        }
        return false;
    }

    @Test
    public void startServiceGoesForegroundAndStopServiceSwitchesScrollingOff() {
        send("START_SERVICE");
        NotificationForeGroundService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("ACTION_STOP_SWITCH", shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());
        assertFalse(shadowOf(service).isStoppedBySelf());

        send("STOP_SERVICE");
        // STOP_SERVICE makes the service stop itself and leave the foreground. It also hides the
        // panel and clears both scrolling preferences.
        assertTrue(shadowOf(service).isStoppedBySelf() && shadowOf(service).isForegroundStopped());
        assertFalse(scroll.isOverlayVisible());
        assertFalse(pref.getValue("IS_ACTIVE_SCROLLING", true) || pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", true));
    }

    @Test
    public void screenshotRunsThroughTheGrantToTheCaptureDisplay() {
        send("com.sm.autoscroll.action.CAPTURE_SCREENSHOT");
        // From API 33 a screenshot needs no permission: the screen asks for the capture at once.
        allowCapture("ACTION_MEDIA_PROJECTION_FOR_SCREENSHOT");
        // The panel leaves the screen; half a second later the screen is mirrored into the reader.
        assertEquals(View.GONE, AutomaticScrollService.getControlPanel().getVisibility());
        assertFalse(hasDisplay("screenshot"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(hasDisplay("screenshot"));
        // Robolectric draws nothing on that display: no frame, file or notification follows.
    }

    @Test
    public void recordingRunsFromThePermissionsToTheVideoNotification() {
        // The choices MainActivity stores, with audio on.
        pref.setValue(AppPref.PREF_VIDEO_RESOLUTION, app.getResources().getStringArray(R.array.resolution_array)[2]);
        pref.setValue(AppPref.PREF_VIDEO_BITRATE, app.getResources().getStringArray(R.array.bit_rate_array)[5]);
        pref.setValue(AppPref.PREF_IS_AUDIO_ENABLE, true);
        send("com.sm.autoscroll.recording");
        CheckPermissionsForNotificationDialerActivity screen = permissionScreen();
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        // The permission is granted in the shadow first, so any later permission check agrees with
        // the result passed to the callback.
        shadowOf(app).grantPermissions(audio);
        screen.onRequestPermissionsResult(402, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        // The screen answers the permission result by starting the service, which then moves on to
        // the capture prompt.
        send(shadowOf(app).getNextStartedService());
        allowCapture("ACTION_MEDIA_PROJECTION");
        assertTrue(AutomaticScrollService.recordingRunning);

        // MainActivity ends it with this broadcast.
        app.sendBroadcast(new Intent("stop_screen_recording_"));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast ends the recording: the static flag drops, and the home-screen stop action
        // is broadcast.
        assertFalse(AutomaticScrollService.recordingRunning);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "ACTION_STOP_SCREEN_RECORDING_FROM_HOME_SCREEN".equals(i.getAction())));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content intent of the preview notification names VIDEO_PREVIEW and carries the saved
        // path under the key from R.string.video_path.
        Intent open = shadowOf(shadowOf(manager).getNotification(StorageUtil.previewNotificationId).contentIntent).getSavedIntent();
        assertEquals("VIDEO_PREVIEW", open.getStringExtra("ACTIVITY_NAME"));
        String path = open.getStringExtra(app.getString(R.string.video_path));
        assertTrue(path.startsWith(StorageUtil.getVideosDir(app)) && path.endsWith(".mp4"));
    }
}
