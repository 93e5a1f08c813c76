/*
 * Checks the reminder path end to end. MainActivity enqueues a NotificationWorkStart request, and
 * the worker then runs directly with parameters built from that request's id. The notification it
 * posts must open the splash in a new task. Finally, the default time zone is pinned so the local
 * clock reads 22:30, and the delay helper is checked against that time.
 */
package com.sm.autoscroll.notification.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.sm.autoscroll.R;
import com.sm.autoscroll.activities.MainActivity;
import com.sm.autoscroll.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.autoscroll.util.AppUtils;

/**
 * The main screen schedules the reminder with WorkManager; the worker shows a notification
 * that opens the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationWorkStartTest {

    @Test
    public void mainSchedulesReminderThatOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        WorkManager workManager = WorkManager.getInstance(app);
        // WorkManager is one per process: earlier tests' requests may be listed too.
        List<WorkInfo> work = workManager.getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
        // Work is looked up by the worker's class name as tag, so this fails if MainActivity
        // enqueued nothing.
        assertFalse(work.isEmpty());
        // A request of an earlier test may have come due: let that run end.
        for (int i = 0; i < 200 && work.stream().anyMatch(w -> w.getState() == WorkInfo.State.RUNNING); i++) {
            Thread.sleep(20);
            work = workManager.getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
        }

        // Run the worker as WorkManager does when its delay is over.
        WorkerParameters params = new WorkerParameters(work.get(0).getId(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        // The worker runs directly with the id of the first listed request and no input data or
        // tags. Run attempt and generation are zero, and the executors and factories are null. It
        // must return success.
        assertEquals(ListenableWorker.Result.success(), new NotificationWorkStart(app, params).doWork());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.reminder_message), shadowOf(notification).getContentText().toString());
        // The pending intent's saved intent is the one the worker wrapped, so its component and
        // flags can be read.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The delay counts to the next 9:00 or 21:00: at 22:30 it is 10.5 hours to 9:00 tomorrow.
        TimeZone zone = TimeZone.getDefault();
        long dayMs = TimeUnit.DAYS.toMillis(1);
        // The offset makes local time 22:30. It is 22:30 minus the current UTC time of day,
        // wrapped into one day; at 10:00 UTC, for example, the offset is 12.5 hours.
        long offset = Math.floorMod(TimeUnit.MINUTES.toMillis(22 * 60 + 30) - System.currentTimeMillis() % dayMs, dayMs);
        try {
            // Offsets above 14 hours are moved a day back, so an offset of 20 hours becomes -4
            // hours. The zone stays within real offsets, and the local clock still reads 22:30.
            TimeZone.setDefault(new SimpleTimeZone((int) (offset > TimeUnit.HOURS.toMillis(14) ? offset - dayMs : offset), "late"));
            // 630 minutes is the 10.5 hours until 9:00, with one minute of slack for time that
            // passes during the test.
            assertEquals(630, AppUtils.minutesUntilNextSlot(), 1);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
