/*
 * Launches the splash activity under Robolectric with different start intents and checks which
 * screen it starts next. Each launch builds and resumes a fresh activity, requires it to be
 * finishing, and takes the activity the application queued. Explicit intents carry a flag and a
 * screen name that select the target. One test also makes the activity manager report a running
 * scroll service, then checks whether a "view_gone" broadcast goes out.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.module.ph.PhUtils;
import com.common.module.storage.AppPref;
import com.sm.autoscroll.service.AutomaticScrollService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The launcher activity routes to the intro on a first run, to main after it, and to the
 * screen named by ACTIVITY_NAME when started with EXPLICIT_SPLASH_INTENT.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The clear runs before every test, so a value written in one test, such as
     * IS_ACTIVE_GLOBAL_SCROLL, cannot change the routing or the broadcasts of the next.
     */
    @Before
    public void setUp() {
        // AppPref keeps one static instance across the tests of a class.
        AppPref.getInstance(app).clear();
    }

    private Intent launch(Intent intent) {
        // setup() takes the activity through create, start and resume, so any routing done in
        // those callbacks has already run when the finishing check is made.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        // Robolectric hands out started intents one at a time and returns null once none is
        // queued; the unknown-name case relies on that null.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent explicit(String name) {
        return new Intent(app, SplashActivity.class).putExtra("EXPLICIT_SPLASH_INTENT", true)
                .putExtra("ACTIVITY_NAME", name).putExtra("APP_PACKAGE", "test.pkg");
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherOpensIntroUntilCompleteThenMain() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        assertEquals(InformationActivity.class.getName(), target(launch(main)));
        // Marking the intro complete is the only change between these two identical launches, so
        // the switch from InformationActivity to MainActivity comes from that flag.
        PhUtils.setIntroComplete(true);
        assertEquals(MainActivity.class.getName(), target(launch(main)));
        // HOME_SCREEN continues the ordinary splash.
        assertEquals(MainActivity.class.getName(), target(launch(explicit("HOME_SCREEN"))));
    }

    @Test
    public void explicitRoutesOpenTheNamedScreen() {
        Intent setting = launch(explicit("SETTING_SCREEN"));
        assertEquals(SettingActivity.class.getName(), target(setting));
        // With a default of true, this passes only if the extra is present and set to false.
        assertFalse(setting.getBooleanExtra("show_relaunch", true));

        Intent appSetting = launch(explicit("APP_SETTING_SCREEN"));
        assertEquals(AppSettingActivity.class.getName(), target(appSetting));
        assertEquals("test.pkg", appSetting.getStringExtra("APP_PACKAGE"));

        Intent image = launch(explicit("SCREENSHOT_PREVIEW"));
        assertEquals(ImagePreviewActivity.class.getName(), target(image));
        assertEquals("test.pkg", image.getStringExtra("APP_PACKAGE"));
        assertEquals(VideoPlayerActivity.class.getName(), target(launch(explicit("VIDEO_PREVIEW"))));

        // An unknown name starts nothing.
        assertNull(launch(explicit("NO_SUCH_SCREEN")));
    }

    @Test
    public void hidesGlobalViewWhileServiceRuns() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, AutomaticScrollService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The activity manager now lists AutomaticScrollService as running, so the global-scroll
        // preference is the only difference between the two launches below.
        shadowOf(am).setServices(Collections.singletonList(info));

        launch(explicit("SETTING_SCREEN"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> "view_gone".equals(i.getAction())));

        AppPref.getInstance(app).setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        launch(explicit("SETTING_SCREEN"));
        // The recorded broadcasts accumulate over the test. The first launch produced none, so any
        // match here comes from the second launch.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "view_gone".equals(i.getAction())));
    }
}
