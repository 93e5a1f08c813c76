/*
 * Robolectric tests for AllAppsActivity. installLauncherApp registers fake packages with the
 * shadow package manager, and one of them is saved through the repository shared with
 * SelectedAppsActivityTest. start() then launches the screen and waits for its asynchronous load
 * to end. Rows are read back with SelectedAppsActivityTest's rows and name helpers. The first test
 * covers listing, search, selection and saving; the second covers the empty state and pressing
 * Done with nothing chosen.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.activities.SelectedAppsActivityTest.await;
import static com.sm.autoscroll.activities.SelectedAppsActivityTest.name;
import static com.sm.autoscroll.activities.SelectedAppsActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

import com.sm.autoscroll.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The picker of launcher apps not yet saved. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsActivityTest {
    /**
     * The Robolectric application; its package manager receives the fake installs and its strings
     * give the expected texts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs ButterKnife's posted re-enable of clicks, which is static and outlives the test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a package with MAIN/LAUNCHER activities, as the launcher would list them. */
    private void installLauncherApp(String pkg, String label, String... activities) throws Exception {
        // The package must be installed before its activities are added so that
        // addActivityIfNotPresent has a package to attach them to. FLAG_INSTALLED marks it as
        // present, and nonLocalizedLabel is the name the list later shows, such as "Zulu Notes".
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        pm.installPackage(info);
        for (String activity : activities) {
            // The component class name is the package plus the suffix, so "all.zulu" with ".Main"
            // becomes all.zulu.Main.
            ComponentName main = new ComponentName(pkg, pkg + activity);
            pm.addActivityIfNotPresent(main);
            // Pairing ACTION_MAIN with CATEGORY_LAUNCHER makes each activity match a launcher
            // query, so a package given two suffixes yields two matches for one app.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    private AllAppsActivity start() throws Exception {
        AllAppsActivity activity = Robolectric.buildActivity(AllAppsActivity.class,
                new Intent(app, AllAppsActivity.class)).setup().get();
        // The list is filled after setup returns, and the progress bar turns GONE once it is.
        // Reading rows any earlier would see an empty or partial list.
        await(() -> activity.findViewById(R.id.pbProgress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void listsUnsavedAppsSearchesAndSavesChoice() throws Exception {
        // Rows inserted here are the ones the activity treats as already saved and leaves out.
        DatabaseRepository repository = SelectedAppsActivityTest.repository();
        installLauncherApp("all.zulu", "Zulu Notes", ".Main", ".Notes");
        installLauncherApp("all.alpha", "alpha Maps", ".Main");
        installLauncherApp("all.saved", "Saved Before", ".Main");
        SelectedApp saved = new SelectedApp();
        saved.setAppName("Saved Before");
        saved.setAppPackage("all.saved");
        repository.insertAppData(saved);
        // The insert is not readable at once, so the test polls until the row can be found.
        // Without this wait, the activity could load before the save and wrongly list "Saved
        // Before".
        await(() -> repository.checkAppsSelected("all.saved").blockingGet() != null);

        // Unsaved launcher apps by name, ignoring case, once each (Zulu has two launcher
        // activities); neither the saved one nor this app.
        AllAppsActivity activity = start();
        RecyclerView rv = activity.findViewById(R.id.rvAllApps);
        List<View> rows = rows(rv);
        // Three packages are installed, the saved one is dropped and Zulu's two launcher
        // activities count once, leaving 2 rows. "alpha Maps" sorts before "Zulu Notes" only
        // because case is ignored, since 'Z' comes before 'a' in plain character order.
        assertEquals(2, rows.size());
        assertEquals("alpha Maps", name(rows.get(0)));
        assertEquals("Zulu Notes", name(rows.get(1)));

        // Search filters by name.
        activity.findViewById(R.id.ivSearchApp).performClick();
        ((EditText) activity.findViewById(R.id.edtSearchApp)).setText("ZULU");
        // The query "ZULU" still matches "Zulu Notes", so the search ignores case as well.
        rows = rows(rv);
        assertEquals(1, rows.size());
        assertEquals("Zulu Notes", name(rows.get(0)));

        // Tap selects; Done saves the choice and returns RESULT_OK.
        rows.get(0).performClick();
        // A selected row brings up the bottom bar that holds Done.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clBottom).getVisibility());
        // Idling runs ButterKnife's posted re-enable of clicks after the row tap; otherwise the
        // Done click could be swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvDone).performClick();
        // Saving happens off the click, so the test polls for the chosen row. Alpha was never
        // tapped and stays unsaved.
        await(() -> repository.checkAppsSelected("all.zulu").blockingGet() != null);
        assertNull(repository.checkAppsSelected("all.alpha").blockingGet());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void nothingNewShowsEmptyTextAndDoneWithNothingShowsToast() throws Exception {
        // Only this app is a launcher app here, and it is never offered.
        AllAppsActivity activity = start();
        // With no candidate apps, the shared empty view shows the no_new_app_found title instead
        // of a list.
        View empty = activity.findViewById(R.id.llEmptyViewMain);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_new_app_found),
                ((TextView) empty.findViewById(R.id.tvEmptyTitle)).getText().toString());

        // Done with no selection only shows a toast and keeps the screen open, so there is no
        // result and no save.
        activity.findViewById(R.id.tvDone).performClick();
        assertEquals(app.getString(R.string.no_apps_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
