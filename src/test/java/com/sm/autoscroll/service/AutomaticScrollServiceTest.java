/*
 * Drives AutomaticScrollService as the system would and checks its floating panel and the gestures
 * it dispatches. connect() prepares a home app and the service, windowOf() feeds a window-state
 * event with a matching root node, and press() taps panel buttons. gestures() and last() read what
 * the service dispatched. The main looper is advanced by hand, so timing assertions count looper
 * milliseconds, not wall time. Other test classes use these static helpers to get a connected
 * service and its panel.
 */
package com.sm.autoscroll.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

/**
 * The accessibility service as the system joins it: created, started, connected, then fed
 * window-state events; the panel's buttons are touched as a finger would.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticScrollServiceTest {
    /**
     * Package of the fake home app that connect() registers. In the per-app test, a window of this
     * package hides the panel.
     */
    public static final String HOME = "test.d2.home";
    private Application app;
    private AppPref pref;
    private AutomaticScrollService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pref = AppPref.getInstance(app);
        // The clear gives each test default preferences; each test then sets only the keys it
        // needs before connect().
        pref.clear();
    }

    /** Registers a home app, then creates, starts and connects the service. */
    public static AutomaticScrollService connect(Application app) {
        // The flags are static: a service of an earlier test may have left them set.
        AutomaticScrollService.scrollRunning = false;
        AutomaticScrollService.recordingRunning = false;
        // The launcher activity gets a MAIN filter with the HOME and DEFAULT categories, so a
        // query for the home screen resolves to HOME.
        ComponentName home = new ComponentName(HOME, HOME + ".Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        // The service runs through create, a start command and then onServiceConnected, in that
        // order. The preferences set before this call decide whether the panel shows on
        // connection.
        AutomaticScrollService service = Robolectric.buildService(AutomaticScrollService.class)
                .create().startCommand(0, 1).get();
        service.onServiceConnected();
        // Idling runs the work the connection posted, so callers see the panel state as soon as
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** A window of pkg comes to the front. */
    private void windowOf(String pkg) {
        // The root node and the event both carry pkg, so the service sees the same package whether
        // it reads the event or the root of the active window.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(pkg);
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    /** Idles the main looper until the check holds (detection and lookup run on other threads). */
    public static void await(Callable<Boolean> check) throws Exception {
        // At most 200 rounds of idling and a 20 ms sleep, about four seconds, run before the final
        // check fails the test.
        for (int i = 0; i < 200 && !check.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(check.call());
    }

    public static View panel(int id) {
        // The view is looked up in the service's static control panel, so other test classes can
        // use this without a service instance.
        return AutomaticScrollService.getControlPanel().findViewById(id);
    }

    /** A short tap on a panel button. */
    public static void press(int id) {
        View button = panel(id);
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp at (5, 5) inside the button, so the pair counts as a tap
        // and never reaches a long-press timeout.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static List<GestureDescription> gestures(AutomaticScrollService service) {
        List<GestureDescription> list = new java.util.ArrayList<>();
        shadowOf(service).getGesturesDispatched().forEach(g -> list.add(g.description()));
        return list;
    }

    public static GestureDescription.StrokeDescription last(AutomaticScrollService service) {
        List<GestureDescription> list = gestures(service);
        // Only the first stroke of the newest gesture is returned. An empty list makes get(-1)
        // throw.
        return list.get(list.size() - 1).getStroke(0);
    }

    @Test
    public void perAppPanelShowsWithTheSavedAppsValues() throws Exception {
        // The repository gets a registry that is already RESUMED. createUnsafe skips the
        // main-thread checks, and the owner only serves to create the registry.
        LifecycleOwner owner = () -> null;
        LifecycleRegistry registry = LifecycleRegistry.createUnsafe(owner);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        DatabaseRepository repository = new DatabaseRepository(registry);
        SelectedApp saved = new SelectedApp();
        saved.setAppName("Reader");
        saved.setAppPackage("test.d2.reader");
        saved.setIsActive(1);
        saved.setScrollingSpeed(10);
        saved.setDelayPages(2);
        saved.setContinuousPages(1);
        repository.insertAppData(saved);
        // The insert completes off the main thread, so the test waits until the app reads back as
        // active before connecting.
        await(() -> repository.checkAppsIsActive("test.d2.reader", 1).blockingGet() != null);
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        service = connect(app);

        // A package with no saved row keeps the panel hidden, while the saved, active package
        // shows it.
        windowOf("test.d2.unsaved");
        await(() -> !service.isOverlayVisible());
        windowOf("test.d2.reader");
        await(service::isOverlayVisible);

        // The app's speed 10 gives 900 ms strokes; its 2 s page delay comes between them.
        press(R.id.ivVerticalTop);
        advance(1);
        assertEquals(1, gestures(service).size());
        assertEquals(900, last(service).getDuration());
        // A 900 ms stroke plus the 2000 ms page delay puts the second stroke about 2900 ms after
        // the first. The checks at 2801 ms and 3001 ms fall on either side of that point.
        advance(2800);
        assertEquals(1, gestures(service).size());
        advance(200);
        assertEquals(2, gestures(service).size());

        // Moving to the home app hides the panel, returning to the reader shows it again, and the
        // app's own package hides it.
        windowOf(HOME);
        await(() -> !service.isOverlayVisible());
        windowOf("test.d2.reader");
        await(service::isOverlayVisible);
        windowOf(app.getPackageName());
        await(() -> !service.isOverlayVisible());

        // Destroyed (accessibility turned off), the service takes its panel window with it.
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        // onDestroy detaches the panel, but getControlPanel() still returns it, so its attachment
        // state can be checked.
        assertFalse(AutomaticScrollService.getControlPanel().isAttachedToWindow());
    }

    @Test
    public void globalModeUsesTheGlobalValues() throws Exception {
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        pref.setValue("FIRST_TIME_OPEN_SETTING", true);
        pref.setValue("SCROLLING_SPEED", 1);
        pref.setValue("SCROLLING_DELAY", 1);
        pref.setValue("CONTINUE_SCROLLING", true);
        // The panel's button size, as MainActivity stores it, and the buttons that the widget tab
        // shows on its first open.
        pref.setValue("MEDIUM_SIZE", (int) app.getResources().getDimension(R.dimen._30dp));
        pref.setValue("VISIBLE_SCROLL_BUTTON", true);
        pref.setValue("VISIBLE_JUMP_BUTTON", true);
        pref.setValue("VISIBLE_TAB_MOVE_BUTTON", true);
        service = connect(app);
        // With global mode on, the panel is visible as soon as the service connects, before any
        // window event.
        assertTrue(service.isOverlayVisible());

        // Window changes do not matter in global mode: the panel stays over any app.
        windowOf("test.d2.other");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isOverlayVisible());
        // The window change still stores the pop-up permission (allowed off Mi devices), which the
        // widget tab's Home and Settings boxes need.
        assertEquals("Allow", pref.getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Deny"));

        press(R.id.ivVerticalTop);
        advance(1);
        // Speed 1 gives a 4000 ms stroke. The later checks at 4901 ms and 5101 ms place the start
        // of the second stroke between them.
        assertEquals(4000, last(service).getDuration());
        advance(4900);
        assertEquals(1, gestures(service).size());
        advance(200);
        assertEquals(2, gestures(service).size());

        // Stopped, the tall vertical panel shows again. A long-press drag to the middle of the
        // screen keeps it: the delete zone is sized from the pressed button, not the whole panel.
        press(R.id.ivPause);
        View button = panel(R.id.ivVerticalTop);
        Point screen = new Point();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
        long t = SystemClock.uptimeMillis();
        // The down event is held while 700 ms of looper time pass, which makes it a long press.
        // The finger then moves and is released at the screen centre.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(700);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, screen.x / 2f, screen.y / 2f, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, screen.x / 2f, screen.y / 2f, 0));
        advance(1);
        assertTrue(AutomaticScrollService.getControlPanel().isAttachedToWindow());

        // A long press, then a drop at the bottom centre of the screen, removes the panel.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(700);
        // screen.y - 1 is the bottom pixel row at the horizontal centre, where the drop removes
        // the panel.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, screen.x / 2f, screen.y - 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, screen.x / 2f, screen.y - 1, 0));
        advance(1);
        assertFalse(AutomaticScrollService.getControlPanel().isAttachedToWindow());
    }

    @Test
    public void panelScrollsAlongTheStoredPointStopsAfterTimeoutAndCloses() throws Exception {
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        pref.setValue("X_COORDINATE", 540);
        pref.setValue("Y_COORDINATE", 1200);
        pref.setValue("Y_SPEED_COORDINATE", 100);
        pref.setValue("SCROLLING_SPEED", 5);
        pref.setValue("SCROLLING_TIMEOUT", 3);
        service = connect(app);

        press(R.id.ivVerticalTop);
        advance(1);
        GestureDescription.StrokeDescription stroke = last(service);
        RectF bounds = new RectF();
        stroke.getPath().computeBounds(bounds, true);
        // The stroke is a vertical line at the stored x of 540, running from y 900 to y 1500
        // around the stored y of 1200.
        assertEquals(new RectF(540, 900, 540, 1500), bounds);
        assertEquals(2622, stroke.getDuration());
        advance(2700);
        // The first stroke lasts 2622 ms, so by 2701 ms a second gesture has been dispatched.
        assertEquals(2, gestures(service).size());

        // After 3 s the auto-stop taps the panel's stop button and the strokes end.
        advance(400);
        assertEquals(3, gestures(service).size());
        // By 3101 ms the 3 s timeout has passed. The third gesture, 500 ms long, is the last one,
        // since the 10 s advance that follows adds none.
        assertEquals(500, last(service).getDuration());
        advance(10000);
        assertEquals(3, gestures(service).size());

        press(R.id.ivVerticalSetting);
        // The setting button starts an activity named by ACTIVITY_NAME, the same extra the splash
        // routes on.
        assertEquals("SETTING_SCREEN", shadowOf(app).getNextStartedActivity().getStringExtra("ACTIVITY_NAME"));

        press(R.id.ivVerticalClose);
        assertFalse(service.isOverlayVisible());
        // Closing the panel also turns global mode off in preferences, and ACTION_CLOSE_SCROLL is
        // the newest broadcast afterwards.
        assertFalse(pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", true));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("ACTION_CLOSE_SCROLL", broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
