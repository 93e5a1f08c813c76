/*
 * Robolectric tests fill the Room-backed app table through a DatabaseRepository, open
 * SelectedAppsActivity, and check ordering, switches, selection, deletion and the screens it
 * launches. Database work runs on background threads, so each step either waits with await, which
 * pumps the main looper until a repository query or the adapter count matches, or idles the looper
 * directly. rows lays the RecyclerView out at a fixed size so its child views exist, and later
 * moves the clock past the screen's click debounce before each new tap. The static helpers are
 * written so other test classes can reuse them.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import app.autoscroll.util.StorageUtil;
import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.database.AppsDatabase;
import com.sm.autoscroll.service.AutomaticScrollService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The saved-apps list, its switches, selection and delete, and the routes it opens. */
@RunWith(RobolectricTestRunner.class)
public class SelectedAppsActivityTest {
    /**
     * The Room database and AppPref are looked up from this application, so they persist across
     * tests in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used by the tests to insert rows and to check, independently of the screen, what the table
     * now holds.
     */
    private DatabaseRepository repository;

    @Before
    public void setUp() throws Exception {
        // The Room singleton outlives each test: start from an empty table.
        Thread clear = new Thread(() -> AppsDatabase.getInstance(app).clearAllTables());
        clear.start();
        clear.join();
        repository = repository();
    }

    /** A repository whose writes run in a lifecycle that stays resumed. */
    static DatabaseRepository repository() {
        // The one-element array lets the lambda return the registry as its own LifecycleOwner
        // before the variable has been assigned.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        // createUnsafe skips the main-thread checks, so the state can be set from the test thread.
        registry[0] = LifecycleRegistry.createUnsafe(() -> registry[0]);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        return new DatabaseRepository(registry[0]);
    }

    /** Runs ButterKnife's posted re-enable of clicks, which is static and outlives the test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the check holds (database work runs on background threads). */
    static void await(Callable<Boolean> check) throws Exception {
        // The loop is the same polling loop as ScreenShotAndRecordingActivityTest.await: at most
        // 200 passes of idle plus a 20 ms sleep, followed by a final assertion.
        for (int i = 0; i < 200 && !check.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(check.call());
    }

    /** Lays the list out and returns its rows' views. */
    static List<View> rows(RecyclerView rv) {
        // Measuring and laying out at an exact 1080x1920 makes the RecyclerView create its child
        // views without a window; only rows that fit on screen are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvAppName)).getText().toString();
    }

    /** Lets clicks through: the screen ignores a click within 1.5 s of the last one. */
    static void later() {
        // Advancing 2 s clears the 1.5 s window, so the next performClick is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void save(String name, String pkg, int active) throws Exception {
        SelectedApp row = new SelectedApp();
        row.setAppName(name);
        row.setAppPackage(pkg);
        row.setIsActive(active);
        repository.insertAppData(row);
        // The insert is asynchronous, so this waits until the package can be read back; later
        // saves and the activity then always see the row.
        await(() -> repository.checkAppsSelected(pkg).blockingGet() != null);
    }

    @Test
    public void listsSwitchesSelectsDeletesAndOpensScreens() throws Exception {
        save("Bravo", "sel.bravo", 1);
        save("Alpha", "sel.alpha", 0);
        save("Charlie", "sel.charlie", 1);
        ActivityController<SelectedAppsActivity> controller = Robolectric.buildActivity(SelectedAppsActivity.class,
                new Intent(app, SelectedAppsActivity.class)).setup();
        SelectedAppsActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rvSelectedApps);
        // Rows load in the background; the adapter count shows when all three saved apps have
        // arrived.
        await(() -> rv.getAdapter().getItemCount() == 3);

        // Active apps first, then inactive ones, each group by name.
        List<View> rows = rows(rv);
        assertEquals("Bravo", name(rows.get(0)));
        assertEquals("Charlie", name(rows.get(1)));
        assertEquals("Alpha", name(rows.get(2)));
        assertEquals(View.GONE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());

        // Back on screen the list reloads; no stale row stays laid out meanwhile.
        controller.pause().resume();
        // Right after resume the list has no laid-out rows until the reload finishes.
        assertEquals(0, rows(rv).size());
        await(() -> rv.getAdapter().getItemCount() == 3);
        rows = rows(rv);

        // The row's switch saves isActive.
        rows.get(2).findViewById(R.id.swAutomaticScroll).performClick();
        // The check queries the table directly, so it proves the write reached the database, not
        // just the switch view.
        await(() -> repository.checkAppsIsActive("sel.alpha", 1).blockingGet() != null);

        // A tap opens the app's settings with the row.
        later();
        // Row 0 is Bravo, so the settings intent must carry sel.bravo.
        rows.get(0).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("sel.bravo", ((SelectedApp) settings.getSerializableExtra(StorageUtil.selectedAppDataKey)).getAppPackage());
        assertTrue(settings.getBooleanExtra("IS_COME_FROM_SELECTED_APP", false));

        // The add button opens the app picker.
        later();
        activity.findViewById(R.id.ivAddApp).performClick();
        assertEquals(AllAppsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Long press selects a row; delete asks, and on confirm removes it from the table and list.
        later();
        // Row 1 is Charlie, the app that the delete below removes.
        rows.get(1).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDelete).getVisibility());
        // In selection mode the rows hide their switches, so a switch cannot be toggled while rows
        // are being picked.
        assertEquals(View.INVISIBLE, rows(rv).get(0).findViewById(R.id.swAutomaticScroll).getVisibility());
        activity.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_action).performClick();
        await(() -> repository.checkAppsSelected("sel.charlie").blockingGet() == null);
        // Runs main-looper work posted up to 500 ms ahead, so the list reflects the deletion
        // before it is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        rows = rows(rv);
        assertEquals(2, rows.size());
        assertFalse(name(rows.get(0)).equals("Charlie") || name(rows.get(1)).equals("Charlie"));
        // The remaining rows show their switches again at once.
        for (View row : rows) assertEquals(View.VISIBLE, row.findViewById(R.id.swAutomaticScroll).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void checkAllThenDeleteEmptiesListAndShowsEmptyView() throws Exception {
        save("Echo", "sel.echo", 1);
        save("Delta", "sel.delta", 0);
        SelectedAppsActivity activity = Robolectric.buildActivity(SelectedAppsActivity.class,
                new Intent(app, SelectedAppsActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvSelectedApps);
        await(() -> rv.getAdapter().getItemCount() == 2);

        // A long press is needed first: check-all acts on the selection mode it starts.
        rows(rv).get(0).performLongClick();
        activity.findViewById(R.id.ivCheckAll).performClick();
        // After check-all, the uncheck-all icon is shown in its place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivUnCheckAll).getVisibility());
        // Runs the work posted by check-all before delete is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_action).performClick();
        // Both rows must be gone from the table before the empty view is checked.
        await(() -> repository.checkAppsSelected("sel.echo").blockingGet() == null
                && repository.checkAppsSelected("sel.delta").blockingGet() == null);

        View empty = activity.findViewById(R.id.llEmptyViewMain);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_app_msg),
                ((TextView) empty.findViewById(R.id.tvEmptyTitle)).getText().toString());
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void globalNoticeToggleTurnsGlobalScrollingOff() {
        // The service is created before the screen opens and destroyed at the end, so it exists
        // while the toggle is clicked.
        ServiceController<AutomaticScrollService> service = Robolectric.buildService(AutomaticScrollService.class).create();
        AppPref pref = AppPref.getInstance(app);
        // Global scrolling is turned on so the activity shows its clMsg notice.
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        SelectedAppsActivity activity = Robolectric.buildActivity(SelectedAppsActivity.class,
                new Intent(app, SelectedAppsActivity.class)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clShowMsg).getVisibility());

        activity.findViewById(R.id.toggleGlobalView).performClick();
        // getValue defaults to true here, so false proves the toggle wrote the preference.
        assertFalse(pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", true));
        assertEquals(View.GONE, activity.findViewById(R.id.clShowMsg).getVisibility());
        service.destroy();
    }
}
