/*
 * Robolectric tests for AppSettingActivity, opened the way the selected-apps list opens it. open()
 * saves a row with distinct values, waits until the row is stored, and passes the stored copy as
 * the StorageUtil.selectedAppDataKey extra. The first test checks that the controls mirror the row
 * and that Save writes the changed fields. The second checks that leaving with an unsaved change
 * asks first, then discards it. Each test uses its own package name, so the rows do not collide in
 * the shared repository.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.activities.SelectedAppsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.autoscroll.util.StorageUtil;
import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

import com.sm.autoscroll.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** One saved app's settings, opened from the selected-apps list. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same repository SelectedAppsActivityTest uses; the activity reads and writes
     * rows through it.
     */
    private final DatabaseRepository repository = SelectedAppsActivityTest.repository();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a row and opens its settings the way SelectedAppsActivity does. */
    private AppSettingActivity open(String pkg) throws Exception {
        // The numbers 5, 20, 3 and 7 differ so that each seek bar assertion can only match its own
        // field. isActive 1 checks the switch, and continuousPages 1 checks the box.
        SelectedApp row = new SelectedApp();
        row.setAppName("Kilo");
        row.setAppPackage(pkg);
        row.setIsActive(1);
        row.setScrollingSpeed(5);
        row.setScrollingTimeout(20);
        row.setContinuousPages(1);
        row.setDelayPages(3);
        row.setJumpPageDelay(7);
        repository.insertAppData(row);
        // The test polls because the insert is asynchronous, then passes the row as read back from
        // the repository rather than the object built here.
        await(() -> repository.checkAppsSelected(pkg).blockingGet() != null);
        Intent intent = new Intent(app, AppSettingActivity.class)
                .putExtra(StorageUtil.selectedAppDataKey, repository.checkAppsSelected(pkg).blockingGet())
                .putExtra("IS_COME_FROM_SELECTED_APP", true);
        return Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
    }

    private String text(AppSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int progress(AppSettingActivity activity, int id) {
        return ((SeekBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void showsSavedValuesAndSaveWritesThem() throws Exception {
        AppSettingActivity activity = open("set.save");
        assertEquals("Kilo", text(activity, R.id.tvToolbarTitle));
        assertTrue(((CompoundButton) activity.findViewById(R.id.swAutomaticScroll)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.cbContinuous)).isChecked());
        assertEquals(5, progress(activity, R.id.sbScrollingSpeed));
        assertEquals(20, progress(activity, R.id.sbStopScrollingTimeout));
        assertEquals(3, progress(activity, R.id.sbPagesDelay));
        assertEquals(7, progress(activity, R.id.sbJumpPagesDelay));
        String value = app.getString(R.string.speed_value);
        // Value labels are built as prefix, number, then unit, so speed 5 reads speed_value + " 5
        // " + speed_unit.
        assertEquals(value + " 5 " + app.getString(R.string.speed_unit), text(activity, R.id.tvScrollingSpeedValue));
        assertEquals(value + " 7 " + app.getString(R.string.seconds), text(activity, R.id.tvJumpPagesDelayValue));

        // A section header opens its section; the controls are changed, then saved.
        activity.findViewById(R.id.tvScrolling).performClick();
        // Sections start collapsed; tapping the header is what shows clScrolling.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clScrolling).getVisibility());
        // The switch was on, so this click turns it off, which is stored as isActive 0.
        activity.findViewById(R.id.swAutomaticScroll).performClick();
        ((SeekBar) activity.findViewById(R.id.sbScrollingSpeed)).setProgress(8);
        ((SeekBar) activity.findViewById(R.id.sbPagesDelay)).setProgress(12);
        // Idling lets the posted click re-enable run, so the Save tap is handled.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rlSave).performClick();
        // The save is asynchronous, so the test waits until the new speed 8 appears. The timeout
        // was never touched and must still read 20.
        await(() -> repository.checkAppsSelected("set.save").blockingGet().getScrollingSpeed() == 8);
        SelectedApp saved = repository.checkAppsSelected("set.save").blockingGet();
        assertEquals(0, saved.getIsActive());
        assertEquals(12, saved.getDelayPages());
        assertEquals(20, saved.getScrollingTimeout());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithUnsavedChangesAsksThenDiscards() throws Exception {
        AppSettingActivity activity = open("set.discard");
        activity.findViewById(R.id.swAutomaticScroll).performClick();
        activity.findViewById(R.id.ivBack).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.discard_changes),
                ((TextView) dialog.findViewById(R.id.txt_image_title)).getText().toString());
        // The dialog only asks; the screen stays open until a choice is made.
        assertFalse(activity.isFinishing());

        // The dialog's action button confirms the discard and finishes the screen.
        dialog.findViewById(R.id.txtBt_action).performClick();
        assertTrue(activity.isFinishing());
        // The clock is advanced by 500 ms so that any delayed work runs. Only then can the row
        // read isActive 1, which proves the toggled switch was never written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, repository.checkAppsSelected("set.discard").blockingGet().getIsActive());
    }
}
