/*
 * Runs an accessibility service that floats a draggable control panel over other apps and scrolls
 * them by dispatching swipe gestures. Window-state events are resolved to a foreground package on
 * two single-thread executors, that package's saved profile is loaded through the repository, and
 * the panel is then shown, themed and sized on the main thread, or hidden. A button press reaches
 * handleButtonClick through onTouch and handleDrag, which set scrollMode, jumpScroll and
 * autoStopSeconds before startScrolling posts scrollRunnable. That runnable dispatches one stroke
 * along the path for scrollMode and reposts itself while continueScrolling holds, until the
 * auto-stop timer, a toggle or a hidden panel ends the chain. Much of the state is static and
 * shared by these methods, so createOverlayViews and loadPreferences must run, as
 * onServiceConnected arranges, before any button or stroke path is used.
 */
package com.sm.autoscroll.service;

import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

import app.autoscroll.util.AccessibilityChecker;
import app.autoscroll.util.AppUtils;
import app.autoscroll.util.StorageUtil;

import schedulers.DefaultSchedulerProvider;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import com.common.module.ph.PhUtils;
import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.activities.SettingActivity;
import com.sm.autoscroll.activities.SplashActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnTouchListener so every panel button shares onTouch, and LifecycleOwner through
 * lifecycleDispatcher so DatabaseRepository can be built with this service's lifecycle in
 * onServiceConnected.
 */
public class AutomaticScrollService extends AccessibilityService implements View.OnTouchListener, LifecycleOwner {
    /**
     * Set while a stroke chain is meant to run. It is public and static, so ActionStopReceiver and
     * other components can read or clear it, and the runnable sets it again on every stroke it
     * dispatches.
     */
    public static boolean scrollRunning;
    /**
     * Only read in this class: it keeps the overlays when applyProfile gets no profile, and it
     * picks the branches of toggleAutoScroll and onPanelTouch.
     */
    public static boolean recordingRunning;
    /**
     * When false the runnable dispatches a single stroke and posts no follow-up, and
     * startScrolling schedules no auto-stop timer.
     */
    private static boolean continueScrolling;
    /**
     * Chooses jumpScrollDelay over scrollDelay as the pause the runnable waits between strokes.
     */
    private static boolean jumpScroll = false;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static AutomaticScrollService instance;
    /**
     * Both windows are added by createOverlayViews; the runnable checks that both exist and are
     * visible before every stroke.
     */
    private static RelativeLayout controlPanel;
    private static RelativeLayout overlayContainer;
    /**
     * Pause between strokes in seconds; the runnable multiplies it by 1000 before adding it to the
     * stroke time.
     */
    private static long scrollDelay;
    private static long jumpScrollDelay;
    /**
     * Seconds before autoStopRunnable ends scrolling. Most start paths copy scrollTimeout into it,
     * the tab buttons set 1, and a value of 0 makes startScrolling skip the timer.
     */
    private static long autoStopSeconds;
    /**
     * Timeout in seconds, taken from the profile in applyProfile or from SCROLLING_TIMEOUT under
     * global scrolling.
     */
    private static long scrollTimeout;
    /**
     * Speed step passed to durationForSpeed, which clamps it to the range 1 to 10.
     */
    private static int scrollSpeed = 1;
    /**
     * Orientation layouts plus the paused, resume and restore layouts, switched between by
     * stopScrollingUi, showPausedState, showRecordingState and handleButtonClick.
     */
    private static LinearLayout llVerticalView, llHorizontalView, pausedLayout,
            resumeLayout, llRestoreView, extraLayout;
    /**
     * Card wrappers around the buttons; applyTheme only changes their corner radius.
     */
    private static CardView cvVertical,
            cvVerticalHome,
            cvVerticalTabLeft,
            cvVerticalScrollUp,
            cvVerticalTop,
            cvVerticalHandle,
            cvVerticalDown,
            cvVerticalScrollDown,
            cvVerticalTabRight,
            cvVerticalRecord,
            cvVerticalScreenshot,
            cvMinimize,
            cvVerticalSetting,
            cvHorizontal,
            cvHorizontalHome,
            cvHorizontalScrollPrev,
            cvHorizontalMoveLeft,
            cvHorizontalHandle,
            cvHorizontalMoveRight,
            cvHorizontalScrollNext,
            cvHorizontalRecord,
            cvHorizontalScreenshot,
            cvHorizontalSetting,
            cvHandleRestore,
            cvPause,
            cvStartRecord,
            cvHandleResume,
            cvStopRecord,
            cvMaximize,
            cvHandlePause,
            cvStartStop;
    /**
     * Button icons bound by bindViews. Some names differ from their ids, e.g. horizontalModeButton
     * is bound to R.id.ivVertical and verticalModeButton to R.id.ivHorizontal, so the click logic
     * in handleButtonClick and onTouch goes by id.
     */
    private static AppCompatImageView
            panelIcon,
            pausedIconView,
            panelIconHorizontal,
            horizontalModeButton,
            verticalModeButton,
            homeButton,
            homeButtonHorizontal,
            settingsButton,
            closeButton,
            settingsButtonHorizontal,
            closeButtonHorizontal,
            mainToggleButton,
            ivHorizontalScrollNext,
            ivHorizontalScrollPrev,
            ivVerticalScrollDown,
            toggleScrollButton,
            ivVerticalScrollUp,
            ivVerticalTabLeft,
            ivVerticalTabRight,
            screenshotButton,
            screenshotButtonHorizontal,
            recordButton,
            recordToggleButton,
            recordButtonHorizontal,
            ivVerticalTop,
            ivVerticalDown,
            ivHorizontalMoveRight,
            ivHorizontalMoveLeft,
            autoCollapseButton,
            expandButton,
            recordStopButton,
            resumeIconView,
            ivHandleRestore;
    /**
     * Static preference store, set in onServiceConnected and lazily by loadPreferences,
     * reloadPreferences and showOverlays; onAutoStopTimeout, loadSettings and applyTheme use it
     * without a null check.
     */
    private static AppPref prefs;
    /**
     * Swaps the mode each direction button picks, e.g. ivVerticalTop picks mode 2, or mode 1 when
     * this is set.
     */
    private static boolean invertScrolling;
    /**
     * Becomes true only when the finger stays down for 600 ms, through dragStartRunnable; only
     * then does ACTION_MOVE test the delete zone.
     */
    private boolean dragInProgress;
    /**
     * Set by ACTION_MOVE inside the delete zone and cleared only on ACTION_UP.
     */
    private boolean inDeleteZone;
    /**
     * Visibility choices read from preferences; showOverlays applies them to the buttons only once
     * FIRST_TIME_OPEN_SETTING is set.
     */
    private boolean scrollButtonVisible, jumpButtonVisible,
            tabMoveVisible, screenRecordingVisible, screenshotVisible,
            settingVisible, homeVisible;
    /**
     * hiddenByUser is set by ivMinimize and cleared by ivMaximize. recordingActive and
     * collapseRequested choose which layout applyProfile restores, and stopScrollingUi clears both
     * of them.
     */
    private boolean hiddenByUser, recordingActive, collapseRequested, autoCollapseVisible;
    /**
     * Result of the last handleDrag call, which onTouch also returns for any view it does not
     * route.
     */
    private boolean lastTouchConsumed;
    /**
     * Posted by ACTION_DOWN with a 600 ms delay and removed again on ACTION_UP.
     */
    Runnable dragStartRunnable = this::markDragActive;
    /**
     * Package treated as the home screen; onStartCommand replaces this starting value with the
     * package that resolves the HOME intent.
     */
    private String homePackage = "com.android.systemui";
    /**
     * Built in the constructor; each run dispatches exactly one stroke and may repost itself.
     */
    Runnable scrollRunnable;
    /**
     * Posted by scheduleAutoStop and by the tab buttons; removed in onDestroy.
     */
    Runnable autoStopRunnable = this::onAutoStopTimeout;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread. startScrolling and the
     * tab buttons replace it with a new one after removing the runnable from the old one.
     */
    private Handler scrollHandler = new Handler();
    private Handler autoStopHandler;
    private SelectedApp currentProfile;
    /**
     * Selects the stroke path in getActivePath: 1 and 6 run bottom to top, 2 and 5 top to bottom,
     * 3 and 7 left to right, 4 and 8 right to left. Modes 5 and above take their stroke time from
     * scrollDistance instead of the speed.
     */
    private int scrollMode = 0;
    /**
     * Holds the profile queries of loadProfileFor so onDestroy can dispose them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private DefaultSchedulerProvider schedulers = new DefaultSchedulerProvider();
    /**
     * Feeds getLifecycle from the service callbacks in onCreate, onStart and onDestroy.
     */
    private final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);
    /**
     * Created in onServiceConnected; loadProfileFor uses it.
     */
    private DatabaseRepository profileRepository;
    /**
     * Delay in milliseconds before the first stroke of a chain.
     */
    private int gestureInterval = 1;
    /**
     * Package last resolved by detectForegroundPackage. It is written on eventExecutor and read by
     * onAccessibilityEvent to drop repeated events from the same package.
     */
    private String lastPackageName = "";
    /**
     * The latest detection submitted to eventExecutor, cancelled when a newer window event
     * arrives.
     */
    private Future<?> pendingDetect = null;
    /**
     * eventExecutor runs one detection at a time; detectExecutor runs the root-node fetch, so a
     * detection can stop waiting on it after its timeout.
     */
    private ExecutorService detectExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService eventExecutor = Executors.newSingleThreadExecutor();
    /**
     * Carries detection results to the main thread, where the overlay views are changed.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs dragStartRunnable for the long-press timing in handleDrag.
     */
    private Handler dragHandler;
    private WindowManager windowManager;
    /**
     * Finger and panel positions captured on ACTION_DOWN; ACTION_MOVE offsets the panel by the
     * finger's travel from them.
     */
    private int touchDownX;
    private int touchDownY;
    private int panelStartX;
    private int panelStartY;
    /**
     * Float copies used only for the movement test that decides a click on ACTION_UP.
     */
    private float touchDownRawX;
    private float touchDownRawY;
    private long touchDownTime;
    /**
     * Filled in createOverlayViews from the default display; used to clamp the panel and to place
     * the delete zone.
     */
    private Point screenSize;
    /**
     * Size of the pressed button, measured on ACTION_DOWN and used to scale the delete zone.
     */
    private int zoneWidth = 0;
    private int zoneHeight = 0;
    /**
     * Created in the constructor and registered by registerActionReceiver.
     */
    private BroadcastReceiver actionReceiver;
    private ActionStopReceiver stopReceiver;
    /**
     * Anchor of every stroke path, read from X_COORDINATE and Y_COORDINATE.
     */
    private int xCoordinate;
    private int yCoordinate;
    /**
     * Offsets from the anchor; loadPreferences multiplies them by 3, or by 5 for the long path, to
     * get each stroke's ends.
     */
    private int xSpeed;
    private int ySpeed;
    /**
     * Fixed base from which the runnable derives the stroke time of the jump modes.
     */
    private int scrollDistance = 9000;
    /**
     * Button edge in pixels set by applySizes; the start value 20 only stays if SCROLL_VIEW_SIZE
     * holds none of the four known size modes.
     */
    private int scrollViewSize = 20;
    /**
     * Built by loadPreferences and chosen by getActivePath; each stays null until loadPreferences
     * has run.
     */
    private Path pathTopToBottom = null;
    private Path pathBottomToTop = null;
    private Path pathLeftToRight = null;
    private Path pathRightToLeft = null;
    private Path pathTopToBottomLong = null;
    private Path pathBottomToTopShort = null;
    private Path pathLeftToRightShort = null;
    private Path pathRightToLeftShort = null;

    /**
     * Builds the stroke runnable and the action receiver and creates the handlers; views and
     * preferences are set up later, in onServiceConnected.
     */
    public AutomaticScrollService() {
        this.scrollRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The chain ends here without reposting when either window is missing or not
                    // visible, so hiding the panel through view_gone or hideOverlays also stops
                    // scrolling; scrollRunning is left as it was.
                    if (getOverlayContainer() == null || getControlPanel() == null || getOverlayContainer().getVisibility() != View.VISIBLE || getControlPanel().getVisibility() != View.VISIBLE) {
                        return;
                    }
                    int speed = getScrollSpeed();
                    // Gesture time from the speed step, e.g. speed 10 gives 900 ms and speed 1
                    // gives 4000 ms.
                    double duration = computeDuration(AutomaticScrollService.this, speed);
                    int finalDuration = (int) duration;
                    // Jump modes ignore the speed: with scrollDistance 9000, modes 5 and 6 take
                    // 9000 / 10 = 900 ms and modes 7 and 8 take 9000 / 25 = 360 ms.
                    if (getScrollMode(AutomaticScrollService.this) >= 5) {
                        finalDuration = getScrollMode(AutomaticScrollService.this) != 7 && getScrollMode(AutomaticScrollService.this) != 8 ? getScrollDistance(AutomaticScrollService.this) / 10 : getScrollDistance(AutomaticScrollService.this) / 25;
                    }
                    // Set on every stroke, so a stroke still posted after something cleared the
                    // flag turns it back on.
                    scrollRunning = true;
                    // One stroke along the current mode's path, starting at once and lasting
                    // finalDuration ms.
                    GestureDescription.Builder builder = new GestureDescription.Builder();
                    builder.addStroke(
                            new GestureDescription.StrokeDescription(
                                    getScrollPath(AutomaticScrollService.this),
                                    0L,
                                    finalDuration));

                    // No callback is passed, so the next stroke is timed only by the delay below
                    // and not by the end of this one.
                    AutomaticScrollService.this
                            .dispatchGesture(
                                    builder.build(),
                                    null,
                                    null);
                    // The next stroke waits for the current stroke's time plus the pause in
                    // seconds, e.g. 2622 + 2 * 1000 = 4622 ms. jumpScroll selects the jump
                    // pause instead, whose global default is 15, giving 900 + 15000 = 15900 ms.
                    if (isContinueScrolling()) {
                        if (isJumpScroll()) {
                            getScrollHandler(AutomaticScrollService.this)
                                    .postDelayed(scrollRunnable, finalDuration + getJumpScrollDelay() * 1000);
                        } else {
                            getScrollHandler(AutomaticScrollService.this)
                                    .postDelayed(scrollRunnable, finalDuration + getScrollDelay() * 1000);
                        }
                    }

                } catch (Exception e) {
                    // An exception skips the repost, which ends the chain.
                    e.printStackTrace();
                }

            }
        };
        // Both handlers bind to the constructing thread's Looper, as scrollHandler does.
        this.autoStopHandler = new Handler();
        this.dragHandler = new Handler();
        this.screenSize = new Point();
        // Handles the three actions registered by registerActionReceiver; nothing happens while
        // controlPanel is null.
        this.actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (getControlPanel() != null) {
                    if (intent.getAction().equalsIgnoreCase("ACTION_NAVIGATE_SETTING")) {
                        // Opens SettingActivity in a new task that replaces any existing one;
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                        // context.
                        Intent settingIntent = new Intent(AutomaticScrollService.this, SettingActivity.class);
                        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        settingIntent.putExtra("show_relaunch", false);
                        settingIntent.putExtra("EXPLICIT_SPLASH_INTENT", false);
                        settingIntent.putExtra("IS_COME_FROM_HOME", false);
                        PhUtils.skipNextActivityInterstitial();
                        startActivity(settingIntent);
                    } else {
                        // Only the panel window changes, overlayContainer keeps its visibility; a
                        // hidden panel also ends the stroke chain at its next run.
                        if ("view_gone".equalsIgnoreCase(intent.getAction())) {
                            getControlPanel().setVisibility(View.GONE);
                        }
                        if ("view_visible".equalsIgnoreCase(intent.getAction())) {
                            getControlPanel().setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        };
        this.touchDownTime = 0L;
    }

    // Maps speed 1..10 linearly onto a gesture duration from 4000 ms down to 900 ms.
    private double durationForSpeed(int speedSteps) {
        int maxDuration = 4000;
        int minDuration = 900;
        int minSpeed = 1;
        int maxSpeed = 10;

        int clamped = Math.max(minSpeed, Math.min(speedSteps, maxSpeed));
        // Out-of-range steps clamp, so 0 gives 4000 ms and 15 gives 900 ms. Speed 5 gives 4000 -
        // 3100 / 9 * 4, about 2622.2 ms, which the runnable truncates to 2622.
        return maxDuration - (maxDuration - minDuration) / (double) (maxSpeed - minSpeed) * (clamped - minSpeed);
    }

    public static synchronized AutomaticScrollService getInstance() {
        if (instance == null) {
            instance = new AutomaticScrollService();
        }
        return instance;
    }

    /**
     * Mode 0, the start value, and any unknown mode fall to pathTopToBottom; the result is null
     * until loadPreferences has built the paths.
     */
    private Path getActivePath() {
        switch (scrollMode) {
            case 1:
                return pathBottomToTop;
            case 3:
                return pathLeftToRight;
            case 4:
                return pathRightToLeft;
            case 5:
                return pathTopToBottomLong;
            case 6:
                return pathBottomToTopShort;
            case 7:
                return pathLeftToRightShort;
            case 8:
                return pathRightToLeftShort;
            case 2:
            default:
                return pathTopToBottom;
        }
    }

    /**
     * Keeps the red, green and blue channels and replaces alpha, e.g. alpha 180 makes an opaque
     * colour about 71 % opaque (180 / 255).
     */
    private int applyAlpha(int alpha, int color) {
        return Color.argb(alpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * Records POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE. When AccessibilityChecker.isMiDevice
     * reports true, the value is written only for windows whose class name contains securitycenter
     * or permcenter, as Allow or Deny by Settings.canDrawOverlays; otherwise every call writes
     * Allow.
     */
    private void updatePopupPermission(AccessibilityEvent event) {
        if (AccessibilityChecker.isMiDevice(this) && event.getClassName() != null) {
            if (event.getClassName().toString().contains("securitycenter")
                    || event.getClassName().toString().contains("permcenter")) {
                if (Settings.canDrawOverlays(this)) {
                    AppPref.getInstance(this).setValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Allow");
                } else {
                    AppPref.getInstance(this).setValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Deny");
                }
            }
        }
        if (!AccessibilityChecker.isMiDevice(this)) {
            AppPref.getInstance(this).setValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Allow");
        }
    }

    /**
     * Called last in onServiceConnected: when per-app scrolling was left on, it rebuilds the
     * stroke paths and shows the panel. showOverlays does nothing while scrollRunning is true.
     */
    private void restoreActiveScrolling() {
        if (prefs != null
                && prefs.getValue("IS_ACTIVE_SCROLLING", false)) {
            reloadPreferences();
            showOverlays(this);
        }
    }

    /**
     * Shown while a chain runs. The three views are used unchecked, so bindViews must have run.
     */
    private void showPausedState() {
        llHorizontalView.setVisibility(View.GONE);
        llVerticalView.setVisibility(View.GONE);
        pausedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A result for a package other than the one requested is ignored, which drops a late answer
     * after the user has moved on to another app. A null profile hides the overlays unless
     * recordingRunning is set.
     */
    private void applyProfile(String pkg, SelectedApp profile) throws Exception {
        // showOverlays runs before the profile's values are copied, so theme and size come from
        // preferences, not from the profile.
        if (profile != null) {
            if (!profile.getAppPackage().equalsIgnoreCase(pkg)) return;
            this.currentProfile = profile;
            this.showOverlays(getApplicationContext());
            loadSettings(profile);
            scrollTimeout = profile.getScrollingTimeout();
            // A getContinuousPages value of 1 means continuous; any other value, e.g. 0, gives a
            // single stroke per press.
            continueScrolling = profile.getContinuousPages() == 1;
            scrollDelay = profile.getDelayPages();
            jumpScrollDelay = profile.getJumpPageDelay();
            // Runs last so the stroke paths are rebuilt from the stored coordinates; with global
            // scrolling off it keeps the profile's speed, timeout and delays set above.
            loadPreferences();

            llRestoreView.setVisibility(View.GONE);
            // A collapse started by ivStartRecord takes precedence over an active recording; with
            // neither flag set, stopScrollingUi shows the idle layout and clears both flags.
            if (this.collapseRequested) {
                pausedLayout.setVisibility(View.VISIBLE);
                resumeLayout.setVisibility(View.GONE);
            } else if (this.recordingActive) {
                pausedLayout.setVisibility(View.GONE);
                resumeLayout.setVisibility(View.VISIBLE);
            } else {
                this.stopScrollingUi();
            }
        } else if (!recordingRunning) {
            hideOverlays();
        }
    }

    /**
     * Run by dragHandler 600 ms after ACTION_DOWN unless ACTION_UP removes it first.
     */
    private void markDragActive() {
        dragInProgress = true;
    }

    /**
     * Runs when autoStopSeconds have elapsed. The tap is wrapped so that a failure there still
     * lets the cleanup below run.
     */
    private void onAutoStopTimeout() {
        try {
            tapScrollButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Under global scrolling the idle layout is restored here; removing the runnable stops the
        // chain in either mode.
        if (prefs.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
            stopScrollingUi();
        }
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Task submitted to eventExecutor by onAccessibilityEvent; the returned Future is what a newer
     * event cancels.
     */
    private void checkForegroundApp() {
        detectForegroundPackage();
    }

    /**
     * Touch listener of the panel background, set in onServiceConnected. With
     * FLAG_WATCH_OUTSIDE_TOUCH the panel can also receive ACTION_OUTSIDE for touches elsewhere,
     * and the action is not checked here, so any such touch can reset an idle panel.
     */
    private boolean onPanelTouch(View v, MotionEvent event) {
        if (scrollHandler != null) {
            // While scrolling, the flag stays true only if llRestoreView is showing. With
            // pausedLayout showing it is left as it is.
            if (scrollRunning) {
                if (pausedLayout.getVisibility() != View.VISIBLE) {
                    if (llRestoreView.getVisibility() == View.VISIBLE) {
                        scrollRunning = true;
                    } else {
                        scrollRunning = false;
                    }
                }
            } else if (!recordingRunning) {
                if (!hiddenByUser) {
                    stopScrollingUi();
                } else {
                    scrollHandler.removeCallbacks(scrollRunnable);
                    toggleScrollButton.setImageResource(R.drawable.ic_scroll_play);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * Callable for detectExecutor; getRootInActiveWindow can return null when there is no active
     * window.
     */
    private AccessibilityNodeInfo getActiveRoot() throws Exception {
        return getRootInActiveWindow();
    }

    /**
     * The panel is hidden while this app itself is in front.
     */
    private void onOwnAppForeground() {
        hideOverlays();
    }

    /**
     * The panel is hidden while the package held in homePackage is in front.
     */
    private void onHomeAppForeground() {
        hideOverlays();
    }

    /**
     * Runs on the main thread, posted by detectForegroundPackage.
     */
    private void handlePackageChange(String pkg) {
        loadProfileFor(pkg);
    }


    @SuppressLint("NonConstantResourceId")
    private void handleButtonClick(View v) {
        // Dispatches a click from handleDrag by view id. Each id is the one bindViews assigns to
        // the button named below. Scroll buttons set autoStopSeconds, jumpScroll and
        // scrollMode before startScrolling, because the runnable reads them on every stroke.
        switch (v.getId()) {
            // toggleAutoScroll chooses between stopping, starting and restoring idle from
            // scrollRunning and recordingRunning.
            case R.id.ivPause:
                toggleAutoScroll();
                break;
            // verticalModeButton: HORIZONTAL_SCROLL false goes with llVerticalView visible, the
            // same pairing that stopScrollingUi restores.
            case R.id.ivHorizontal:
                prefs.setValue("HORIZONTAL_SCROLL", false);
                llVerticalView.setVisibility(View.VISIBLE);
                llHorizontalView.setVisibility(View.GONE);
                break;
            // Turns global scrolling off, announces ACTION_CLOSE_SCROLL, then hides both windows;
            // hideOverlays stops a running chain first.
            case R.id.ivHorizontalClose:
            case R.id.ivVerticalClose:
                AppPref.getInstance(this).setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
                sendCloseBroadcast();
                hideOverlays();
                break;
            // openHomeScreen stops the chain before relaunching the app.
            case R.id.ivHorizontalHome:
            case R.id.ivVerticalHome:
                openHomeScreen();
                break;
            // ivHorizontalMoveLeft and ivHorizontalMoveRight map to modes 4 and 3, and invertScrolling
            // swaps each pair. jumpScroll false makes the runnable wait scrollDelay between
            // strokes.
            case R.id.ivHorizontalMoveLeft:
                autoStopSeconds = scrollTimeout;
                jumpScroll = false;
                scrollRunning = true;
                scrollMode = invertScrolling ? 4 : 3;
                startScrolling();
                break;
            case R.id.ivHorizontalMoveRight:
                autoStopSeconds = scrollTimeout;
                jumpScroll = false;
                scrollRunning = true;
                scrollMode = invertScrolling ? 3 : 4;
                startScrolling();
                break;
            // Both record buttons start a recording through NotificationForeGroundService.
            case R.id.ivHorizontalRecord:
            case R.id.ivVerticalRecord:
                startRecording();
                break;
            // Both screenshot buttons ask NotificationForeGroundService for a capture.
            case R.id.ivHorizontalScreenshot:
            case R.id.ivVerticalScreenshot:
                captureScreenshot();
                break;
            // Jump buttons use modes 5 to 8, whose stroke time comes from scrollDistance. They set
            // jumpScroll so the runnable waits jumpScrollDelay between strokes.
            case R.id.ivHorizontalScrollNext:
                autoStopSeconds = scrollTimeout;
                jumpScroll = true;
                scrollRunning = true;
                scrollMode = invertScrolling ? 7 : 8;
                startScrolling();
                break;
            case R.id.ivHorizontalScrollPrev:
                autoStopSeconds = scrollTimeout;
                jumpScroll = true;
                scrollRunning = true;
                scrollMode = invertScrolling ? 8 : 7;
                startScrolling();
                break;
            // openSettings stops the chain before leaving for the settings screen.
            case R.id.ivHorizontalSetting:
            case R.id.ivVerticalSetting:
                openSettings();
                break;
            // Clears hiddenByUser so later panel touches restore the idle layout again.
            case R.id.ivMaximize:
                hiddenByUser = false;
                llRestoreView.setVisibility(View.GONE);
                stopScrollingUi();
                break;
            // autoCollapseButton hides both panels behind llRestoreView. hiddenByUser makes
            // onPanelTouch keep the collapsed panel instead of restoring the idle layout.
            case R.id.ivMinimize:
                llHorizontalView.setVisibility(View.GONE);
                llVerticalView.setVisibility(View.GONE);
                llRestoreView.setVisibility(View.VISIBLE);
                toggleScrollButton.setImageResource(R.drawable.ic_scroll_play);
                hiddenByUser = true;
                break;
            // Starting a recording also sets collapseRequested, so the next applyProfile shows
            // pausedLayout; stopping clears it first.
            case R.id.ivStartRecord:
                if (recordingRunning) {
                    collapseRequested = false;
                    stopRecording();
                } else {
                    collapseRequested = true;
                    startRecording();
                }
                break;
            // toggleScroll starts or pauses continuous vertical scrolling and swaps the icon.
            case R.id.ivStartStop:
                toggleScroll();
                break;
            // Ends recording, returns to idle only under global scrolling, then rebuilds the paths
            // and reapplies visibility, theme and size; showOverlays skips all of that while
            // scrollRunning is set.
            case R.id.ivStopRecord:
                recordingActive = false;
                resumeLayout.setVisibility(View.GONE);
                if (prefs.getValue("IS_ACTIVE_GLOBAL_SCROLL", false))
                    stopScrollingUi();
                stopRecording();
                reloadPreferences();
                showOverlays(this);
                break;
            // Mirror of the ivHorizontal case: HORIZONTAL_SCROLL true goes with llHorizontalView
            // visible.
            case R.id.ivVertical:
                prefs.setValue("HORIZONTAL_SCROLL", true);
                llVerticalView.setVisibility(View.GONE);
                llHorizontalView.setVisibility(View.VISIBLE);
                break;
            // Continuous mode 1, the bottom-to-top path, or 2 when inverted; stroke time follows
            // the speed, e.g. 2622 ms at speed 5.
            case R.id.ivVerticalDown:
                autoStopSeconds = scrollTimeout;
                jumpScroll = false;
                scrollRunning = true;
                scrollMode = invertScrolling ? 2 : 1;
                startScrolling();
                break;
            // Jump mode 6, bottom to top, or 5 when inverted; each stroke lasts 900 ms.
            case R.id.ivVerticalScrollDown:
                autoStopSeconds = scrollTimeout;
                jumpScroll = true;
                scrollRunning = true;
                scrollMode = invertScrolling ? 5 : 6;
                startScrolling();
                break;
            // Jump mode 5, top to bottom on the long path, or 6 when inverted.
            case R.id.ivVerticalScrollUp:
                jumpScroll = true;
                autoStopSeconds = scrollTimeout;
                scrollRunning = true;
                scrollMode = invertScrolling ? 6 : 5;
                startScrolling();
                break;
            // ivVerticalTabLeft and ivVerticalTabRight schedule their own one-second auto-stop regardless
            // of continueScrolling, so their strokes stop after one second. jumpScroll keeps
            // whatever value it had before.
            case R.id.ivVerticalTabLeft:
                autoStopSeconds = 1L;
                scrollRunning = true;
                scrollMode = invertScrolling ? 8 : 7;
                if (scrollHandler != null) {
                    scrollHandler.removeCallbacks(scrollRunnable);
                }
                scrollHandler = new Handler();
                // With continueScrolling, jumpScroll false and scrollDelay 0, strokes of 360 ms
                // start at 1, 361 and 721 ms, and the timer at 1000 ms removes the one due at 1081
                // ms.
                scrollHandler.postDelayed(scrollRunnable, gestureInterval);
                showPausedState();
                if (autoStopHandler != null) {
                    autoStopHandler.removeCallbacks(autoStopRunnable);
                }
                autoStopHandler = new Handler();
                autoStopHandler.postDelayed(autoStopRunnable, autoStopSeconds * 1000L);
                break;
            case R.id.ivVerticalTabRight:
                autoStopSeconds = 1L;
                scrollRunning = true;
                scrollMode = invertScrolling ? 7 : 8;
                if (scrollHandler != null) {
                    scrollHandler.removeCallbacks(scrollRunnable);
                }
                scrollHandler = new Handler();
                scrollHandler.postDelayed(scrollRunnable, gestureInterval);
                showPausedState();
                if (autoStopHandler != null) {
                    autoStopHandler.removeCallbacks(autoStopRunnable);
                }
                autoStopHandler = new Handler();
                autoStopHandler.postDelayed(autoStopRunnable, autoStopSeconds * 1000L);
                break;
            // Continuous mode 2, top to bottom, or 1 when inverted.
            case R.id.ivVerticalTop:
                scrollRunning = true;
                jumpScroll = false;
                autoStopSeconds = scrollTimeout;
                scrollMode = invertScrolling ? 1 : 2;
                startScrolling();
                break;
            default:
                break;
        }
    }

    /**
     * Turns a button's raw touch stream into a click, a drag or a delete. Raw screen coordinates
     * are used so moving the window under the finger does not change them.
     */
    private boolean handleDrag(View v, MotionEvent event, Runnable setDragActiveRunnable) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) controlPanel.getLayoutParams();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownTime = System.currentTimeMillis();
                this.touchDownY = y;
                // Long-press timer: only if the finger is still down after 600 ms can a drag reach
                // the delete zone.
                this.dragHandler.postDelayed(setDragActiveRunnable, 600L);
                this.touchDownX = x;
                this.panelStartX = params.x;
                this.panelStartY = params.y;
                this.touchDownRawX = event.getRawX();
                this.touchDownRawY = event.getRawY();
                // The delete zone is sized from the pressed button.
                this.zoneWidth = v.getMeasuredWidth();
                this.zoneHeight = v.getMeasuredHeight();
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                // listener.
                return true;
            case MotionEvent.ACTION_UP:
                long durationMs = System.currentTimeMillis() - this.touchDownTime;
                int totalMoveX = (int) (event.getRawX() - this.touchDownRawX);
                int totalMoveY = (int) (event.getRawY() - this.touchDownRawY);
                // A short press that barely moved counts as a click.
                if (durationMs < 400 && Math.abs(totalMoveX) < 5 && Math.abs(totalMoveY) < 5) {
                    // E.g. a 150 ms press that moved 3 px is a click; a 450 ms press or a 6 px
                    // slide is not.
                    handleButtonClick(v);
                }

                this.dragInProgress = false;
                this.dragHandler.removeCallbacks(setDragActiveRunnable);
                // On release outside the delete zone only y is finalized and clamped to the
                // screen; x stays where the last ACTION_MOVE left it. E.g. panelStartY 100 and a
                // 2500 px drag with a 300 px panel on a 2340 px screen give 2600, clamped to 2040.
                if (!this.inDeleteZone) {
                    int dy = y - this.touchDownY;
                    int newY = this.panelStartY + dy;
                    if (newY < 0) {
                        newY = 0;
                    } else if (newY + controlPanel.getHeight() > this.screenSize.y) {
                        newY = this.screenSize.y - controlPanel.getHeight();
                    }

                    params.y = newY;
                    windowManager.updateViewLayout(controlPanel, params);
                    this.inDeleteZone = false;
                    return true;
                }

                // Released in the delete zone: the panel window is removed and false is returned.
                if (controlPanel != null) {
                    windowManager.removeView(controlPanel);
                }

                this.inDeleteZone = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // The panel follows the finger's travel since ACTION_DOWN, e.g. start (0, 100)
                // plus a move of (40, -30) gives (40, 70).
                int dx = x - this.touchDownX;
                int dy = y - this.touchDownY;
                int newX = this.panelStartX + dx;
                int newY = this.panelStartY + dy;
                if (this.dragInProgress) {
                    // After a long press, dropping near the bottom centre removes the panel.
                    int centerX = this.screenSize.x / 2;
                    int deleteLeft = centerX - (int) (this.zoneWidth * 1.5);
                    int deleteRight = centerX + (int) (this.zoneWidth * 1.5);
                    int deleteTop = this.screenSize.y - (int) (this.zoneHeight * 1.5);
                    // E.g. a 1080 x 2340 screen and a 120 px button give a zone from x 360 to 720
                    // with y of 2160 or more.
                    if (x >= deleteLeft && x <= deleteRight && y >= deleteTop) {
                        this.inDeleteZone = true;
                        // The window is updated with unchanged params, so the panel stops
                        // following the finger while it is over the zone.
                        windowManager.updateViewLayout(controlPanel, params);
                        return false;
                    }
                }

                params.x = newX;
                params.y = newY;
                windowManager.updateViewLayout(controlPanel, params);
                return true;
        }
        // Other actions, such as ACTION_CANCEL, are not handled and return false.
        return false;
    }

    /**
     * Stops the chain and relaunches SplashActivity in a new task with ACTIVITY_NAME set to
     * HOME_SCREEN.
     */
    private void openHomeScreen() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollRunning = false;
        }

        Intent relaunch = new Intent(this, SplashActivity.class);
        relaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        relaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        relaunch.putExtra("ACTIVITY_NAME", "HOME_SCREEN");
        relaunch.putExtra("EXPLICIT_SPLASH_INTENT", true);
        relaunch.putExtra("show_relaunch", false);
        startActivity(relaunch);
    }

    private void openSettings() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollRunning = false;
        }

        // A per-app profile with global scrolling off opens APP_SETTING_SCREEN with the profile
        // passed under StorageUtil.selectedAppDataKey; otherwise SETTING_SCREEN opens with no
        // profile.
        if (currentProfile != null && !prefs.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
            Intent relaunch = new Intent(this, SplashActivity.class);
            relaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            relaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            relaunch.putExtra("ACTIVITY_NAME", "APP_SETTING_SCREEN");
            relaunch.putExtra("EXPLICIT_SPLASH_INTENT", true);
            relaunch.putExtra("IS_COME_FROM_HOME", false);
            relaunch.putExtra("show_relaunch", false);
            relaunch.putExtra(StorageUtil.selectedAppDataKey, this.currentProfile);
            PhUtils.skipNextActivityInterstitial();
            startActivity(relaunch);
        } else {
            Intent relaunch = new Intent(this, SplashActivity.class);
            relaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            relaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            relaunch.putExtra("ACTIVITY_NAME", "SETTING_SCREEN");
            relaunch.putExtra("EXPLICIT_SPLASH_INTENT", true);
            relaunch.putExtra("IS_COME_FROM_HOME", false);
            relaunch.putExtra("show_relaunch", false);
            PhUtils.skipNextActivityInterstitial();
            startActivity(relaunch);
        }
    }

    /**
     * Marks recordingActive at once and asks NotificationForeGroundService to record. This class
     * only reads recordingRunning, so the branches that depend on recording follow that flag, not
     * this one.
     */
    private void startRecording() {
        recordingActive = true;
        Intent serviceIntent = new Intent(this, NotificationForeGroundService.class);
        serviceIntent.setAction("com.sm.autoscroll.recording");

        // From API 26 the start goes through startForegroundService, which obliges the started
        // service to call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    /**
     * Sends the capture action to NotificationForeGroundService, with the same API-level split as
     * startRecording.
     */
    private void captureScreenshot() {
        Intent serviceIntent = new Intent(this, NotificationForeGroundService.class);
        serviceIntent.setAction("com.sm.autoscroll.action.CAPTURE_SCREENSHOT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    /**
     * Sends ACTION_STOP_RECORDING to NotificationForeGroundService; public, and also called from
     * handleButtonClick.
     */
    public void stopRecording() {
        Intent serviceIntent = new Intent(this, NotificationForeGroundService.class);
        serviceIntent.setAction("ACTION_STOP_RECORDING");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    /**
     * Runs on eventExecutor. The root node is fetched on the separate detectExecutor so the wait
     * can be bounded to 500 ms. On a timeout or any other failure the fetch is cancelled and this
     * event is dropped. All view work is posted to the main thread.
     */
    private void detectForegroundPackage() {
        // The fetch runs on detectExecutor while this thread waits, so a slow
        // getRootInActiveWindow holds eventExecutor for at most 500 ms.
        Future<AccessibilityNodeInfo> future = detectExecutor.submit(this::getActiveRoot);

        AccessibilityNodeInfo root = null;
        try {
            root = future.get(500, TimeUnit.MILLISECONDS);
            if (root != null) {
                // A null package name throws here, and the catch below drops the event.
                String packageName = root.getPackageName().toString();
                // Only a change of package is acted on; lastPackageName is updated before the view
                // work is posted.
                if (!packageName.equals(lastPackageName)) {
                    lastPackageName = packageName;
                    // Checked case-insensitively in this order: this app, then homePackage, then
                    // any other package, which loads a profile.
                    if (packageName.equalsIgnoreCase(getPackageName())) {
                        mainHandler.post(this::onOwnAppForeground);
                    } else {
                        if (packageName.equalsIgnoreCase(homePackage)) {
                            mainHandler.post(this::onHomeAppForeground);
                        } else {
                            mainHandler.post(() -> handlePackageChange(packageName));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Covers a timeout, an interrupt from onAccessibilityEvent's cancel, and any other
            // failure; the fetch is cancelled with an interrupt.
            future.cancel(true);
        } finally {
            if (root != null) {
                // The root is recycled on every path once its package name has been read.
                root.recycle();
            }
        }
    }

    /**
     * Called from onStartCommand, so registration happens on each start command; the three actions
     * match those handled by actionReceiver.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("view_gone");
        filter.addAction("view_visible");
        filter.addAction("ACTION_NAVIGATE_SETTING");
        AppUtils.registerReceiverCompat(this, this.actionReceiver, filter);
    }

    /**
     * Takes the speed from the profile and the button visibility and invert flags from
     * preferences; uses prefs without a null check.
     */
    private void loadSettings(SelectedApp profile) {
        scrollSpeed = profile.getScrollingSpeed();
        scrollButtonVisible = prefs.getValue("VISIBLE_SCROLL_BUTTON", false);
        jumpButtonVisible = prefs.getValue("VISIBLE_JUMP_BUTTON", false);
        invertScrolling = prefs.getValue("INVERT_SCROLLING", false);
        tabMoveVisible = prefs.getValue("VISIBLE_TAB_MOVE_BUTTON", false);
        screenRecordingVisible = prefs.getValue("VISIBLE_SCREEN_RECORDING_BUTTON", false);
        screenshotVisible = prefs.getValue("VISIBLE_SCREEN_SHOT_BUTTON", false);
        settingVisible = prefs.getValue("VISIBLE__SETTING_BUTTON", false);
        homeVisible = prefs.getValue("VISIBLE_HOME_BUTTON", false);
        autoCollapseVisible = prefs.getValue("VISIBLE_AUTO_COLLAPSE_BUTTON", false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindButtonTouchListeners() {
        horizontalModeButton.setOnTouchListener(this);
        homeButton.setOnTouchListener(this);
        ivVerticalTabLeft.setOnTouchListener(this);
        ivVerticalScrollUp.setOnTouchListener(this);
        ivVerticalTop.setOnTouchListener(this);
        ivVerticalDown.setOnTouchListener(this);
        ivVerticalScrollDown.setOnTouchListener(this);
        ivVerticalTabRight.setOnTouchListener(this);
        recordButton.setOnTouchListener(this);
        screenshotButton.setOnTouchListener(this);
        autoCollapseButton.setOnTouchListener(this);
        settingsButton.setOnTouchListener(this);
        verticalModeButton.setOnTouchListener(this);
        homeButtonHorizontal.setOnTouchListener(this);
        ivHorizontalScrollPrev.setOnTouchListener(this);
        ivHorizontalMoveLeft.setOnTouchListener(this);
        ivHorizontalMoveRight.setOnTouchListener(this);
        ivHorizontalScrollNext.setOnTouchListener(this);
        recordButtonHorizontal.setOnTouchListener(this);
        screenshotButtonHorizontal.setOnTouchListener(this);
        settingsButtonHorizontal.setOnTouchListener(this);
        mainToggleButton.setOnTouchListener(this);
        recordToggleButton.setOnTouchListener(this);
        recordStopButton.setOnTouchListener(this);
        expandButton.setOnTouchListener(this);
        toggleScrollButton.setOnTouchListener(this);
        closeButton.setOnTouchListener(this);
        closeButtonHorizontal.setOnTouchListener(this);
    }

    /**
     * Looks up every layout, card and icon inside controlPanel; must run after controlPanel is
     * inflated and before any method that uses these static fields.
     */
    private void bindViews() {
        llVerticalView = controlPanel.findViewById(R.id.llVerticalView);
        llHorizontalView = controlPanel.findViewById(R.id.llHorizontalView);
        pausedLayout = controlPanel.findViewById(R.id.llPausedView);
        resumeLayout = controlPanel.findViewById(R.id.llResumeView);
        llRestoreView = controlPanel.findViewById(R.id.llRestoreView);
        extraLayout = controlPanel.findViewById(R.id.llSpareView);

        cvVertical = controlPanel.findViewById(R.id.cvVertical);
        cvVerticalHome = controlPanel.findViewById(R.id.cvVerticalHome);
        cvVerticalTabLeft = controlPanel.findViewById(R.id.cvVerticalTabLeft);
        cvVerticalScrollUp = controlPanel.findViewById(R.id.cvVerticalScrollUp);
        cvVerticalTop = controlPanel.findViewById(R.id.cvVerticalTop);
        cvVerticalHandle = controlPanel.findViewById(R.id.cvVerticalHandle);
        cvVerticalDown = controlPanel.findViewById(R.id.cvVerticalDown);
        cvVerticalScrollDown = controlPanel.findViewById(R.id.cvVerticalScrollDown);
        cvVerticalTabRight = controlPanel.findViewById(R.id.cvVerticalTabRight);
        cvVerticalRecord = controlPanel.findViewById(R.id.cvVerticalRecord);
        cvVerticalScreenshot = controlPanel.findViewById(R.id.cvVerticalScreenshot);
        cvMinimize = controlPanel.findViewById(R.id.cvMinimize);
        cvVerticalSetting = controlPanel.findViewById(R.id.cvVerticalSetting);
        cvHorizontal = controlPanel.findViewById(R.id.cvHorizontal);
        cvHorizontalHome = controlPanel.findViewById(R.id.cvHorizontalHome);
        cvHorizontalScrollPrev = controlPanel.findViewById(R.id.cvHorizontalScrollPrev);
        cvHorizontalMoveLeft = controlPanel.findViewById(R.id.cvHorizontalMoveLeft);
        cvHorizontalHandle = controlPanel.findViewById(R.id.cvHorizontalHandle);
        cvHorizontalMoveRight = controlPanel.findViewById(R.id.cvHorizontalMoveRight);
        cvHorizontalScrollNext = controlPanel.findViewById(R.id.cvHorizontalScrollNext);
        cvHorizontalRecord = controlPanel.findViewById(R.id.cvHorizontalRecord);
        cvHorizontalScreenshot = controlPanel.findViewById(R.id.cvHorizontalScreenshot);
        cvHorizontalSetting = controlPanel.findViewById(R.id.cvHorizontalSetting);
        cvHandleRestore = controlPanel.findViewById(R.id.cvHandleRestore);
        cvPause = controlPanel.findViewById(R.id.cvPause);
        cvStartRecord = controlPanel.findViewById(R.id.cvStartRecord);
        cvHandleResume = controlPanel.findViewById(R.id.cvHandleResume);
        cvStopRecord = controlPanel.findViewById(R.id.cvStopRecord);
        cvMaximize = controlPanel.findViewById(R.id.cvMaximize);
        cvHandlePause = controlPanel.findViewById(R.id.cvHandlePause);
        cvStartStop = controlPanel.findViewById(R.id.cvStartStop);

        panelIcon = controlPanel.findViewById(R.id.ivVerticalHandle);
        panelIconHorizontal = controlPanel.findViewById(R.id.ivHorizontalHandle);
        horizontalModeButton = controlPanel.findViewById(R.id.ivVertical);
        verticalModeButton = controlPanel.findViewById(R.id.ivHorizontal);
        homeButton = controlPanel.findViewById(R.id.ivVerticalHome);
        homeButtonHorizontal = controlPanel.findViewById(R.id.ivHorizontalHome);
        settingsButton = controlPanel.findViewById(R.id.ivVerticalSetting);
        closeButton = controlPanel.findViewById(R.id.ivVerticalClose);
        settingsButtonHorizontal = controlPanel.findViewById(R.id.ivHorizontalSetting);
        closeButtonHorizontal = controlPanel.findViewById(R.id.ivHorizontalClose);
        mainToggleButton = controlPanel.findViewById(R.id.ivPause);
        recordStopButton = controlPanel.findViewById(R.id.ivStopRecord);
        resumeIconView = controlPanel.findViewById(R.id.ivHandleResume);
        ivHandleRestore = controlPanel.findViewById(R.id.ivHandleRestore);
        screenshotButton = controlPanel.findViewById(R.id.ivVerticalScreenshot);
        screenshotButtonHorizontal = controlPanel.findViewById(R.id.ivHorizontalScreenshot);
        recordButton = controlPanel.findViewById(R.id.ivVerticalRecord);
        recordButtonHorizontal = controlPanel.findViewById(R.id.ivHorizontalRecord);
        recordToggleButton = controlPanel.findViewById(R.id.ivStartRecord);
        ivVerticalTabLeft = controlPanel.findViewById(R.id.ivVerticalTabLeft);
        ivVerticalTabRight = controlPanel.findViewById(R.id.ivVerticalTabRight);
        pausedIconView = controlPanel.findViewById(R.id.ivHandlePause);
        ivVerticalTop = controlPanel.findViewById(R.id.ivVerticalTop);
        ivVerticalDown = controlPanel.findViewById(R.id.ivVerticalDown);
        toggleScrollButton = controlPanel.findViewById(R.id.ivStartStop);
        ivHorizontalMoveRight = controlPanel.findViewById(R.id.ivHorizontalMoveRight);
        expandButton = controlPanel.findViewById(R.id.ivMaximize);
        autoCollapseButton = controlPanel.findViewById(R.id.ivMinimize);
        ivHorizontalMoveLeft = controlPanel.findViewById(R.id.ivHorizontalMoveLeft);
        ivVerticalScrollUp = controlPanel.findViewById(R.id.ivVerticalScrollUp);
        ivVerticalScrollDown = controlPanel.findViewById(R.id.ivVerticalScrollDown);
        ivHorizontalScrollPrev = controlPanel.findViewById(R.id.ivHorizontalScrollPrev);
        ivHorizontalScrollNext = controlPanel.findViewById(R.id.ivHorizontalScrollNext);
    }

    /**
     * Paints the panel from BACKGROUND_COLOR and THEME_VIEW_TYPE. Any view type other than
     * SQUARE_VIEW and ROUNDED_VIEW gets gradient layouts; those two get solid buttons and card
     * radii. Nothing changes until bindViews has bound the three checked layouts.
     */
    private void applyTheme(Context context) {
        int alpha;

        if (llVerticalView != null && llHorizontalView != null && pausedLayout != null) {
            int bgColListMode = prefs.getValue("BACKGROUND_COLOR", 0);
            String viewTypeMode = prefs.getValue("THEME_VIEW_TYPE", "NORMAL_VIEW");

            float radius;
            // Gradient palette by BACKGROUND_COLOR: 0, 3, 6, 9 and 12 each pick a colour pair; any
            // other value, e.g. 4, keeps the default pair above.
            if (!viewTypeMode.equalsIgnoreCase("SQUARE_VIEW") && !viewTypeMode.equalsIgnoreCase("ROUNDED_VIEW")) {

                int startColor = Color.parseColor("#35D8A6");
                int endColor = Color.parseColor("#19769F");
                switch (bgColListMode) {
                    case 0:
                        // A failed colour lookup keeps the default pair.
                        try {
                            startColor = ContextCompat.getColor(context, R.color.panel_gradient_1_start);
                            endColor = ContextCompat.getColor(context, R.color.panel_gradient_1_end);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 3:
                        try {
                            startColor = ContextCompat.getColor(context, R.color.panel_gradient_2_start);
                            endColor = ContextCompat.getColor(context, R.color.panel_gradient_2_end);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 6:
                        try {
                            startColor = ContextCompat.getColor(context, R.color.panel_gradient_3_start);
                            endColor = ContextCompat.getColor(context, R.color.panel_gradient_3_end);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 9:
                        try {
                            startColor = ContextCompat.getColor(context, R.color.panel_gradient_4_start);
                            endColor = ContextCompat.getColor(context, R.color.panel_gradient_4_end);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 12:
                        try {
                            startColor = ContextCompat.getColor(context, R.color.panel_gradient_5_start);
                            endColor = ContextCompat.getColor(context, R.color.panel_gradient_5_end);
                        } catch (Exception ignored) {
                        }
                        break;
                }

                // Transparency defaults to 180 and applies to both ends of the gradient.
                alpha = prefs.getValue("COLOR_TRANSPARENCY", 180);
                startColor = this.applyAlpha(alpha, startColor);
                endColor = this.applyAlpha(alpha, endColor);
                // Each layout gets its own drawable from createPanelBackground.
                llVerticalView.setBackground(this.createPanelBackground(context, startColor, endColor));
                llHorizontalView.setBackground(this.createPanelBackground(context, startColor, endColor));
                pausedLayout.setBackground(this.createPanelBackground(context, startColor, endColor));
                resumeLayout.setBackground(this.createPanelBackground(context, startColor, endColor));
                llRestoreView.setBackground(this.createPanelBackground(context, startColor, endColor));
                // Buttons go back to the plain bg_panel_button drawable in this view type.
                horizontalModeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                homeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivVerticalTabLeft.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivVerticalScrollUp.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivVerticalTop.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                panelIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivVerticalDown.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivVerticalScrollDown.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivVerticalTabRight.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                recordButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                screenshotButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                autoCollapseButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                settingsButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                expandButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                pausedIconView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                toggleScrollButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                resumeIconView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                recordStopButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivHandleRestore.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                mainToggleButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                recordToggleButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                verticalModeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                homeButtonHorizontal.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivHorizontalScrollPrev.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivHorizontalMoveLeft.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                panelIconHorizontal.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivHorizontalMoveRight.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                ivHorizontalScrollNext.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                recordButtonHorizontal.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                screenshotButtonHorizontal.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                settingsButtonHorizontal.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
            } else {
                // Square and rounded types use the bg_panel drawable on every layout.
                llVerticalView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel));
                llHorizontalView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel));
                pausedLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel));
                resumeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel));
                llRestoreView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_panel));
                // Both types set the same radius on every card, from their own dimension resource.
                if (viewTypeMode.equalsIgnoreCase("SQUARE_VIEW")) {
                    radius = context.getResources().getDimensionPixelSize(R.dimen.corner_radius_square);
                    cvVertical.setRadius(radius);
                    cvVerticalHome.setRadius(radius);
                    cvVerticalTabLeft.setRadius(radius);
                    cvVerticalScrollUp.setRadius(radius);
                    cvVerticalTop.setRadius(radius);
                    cvVerticalHandle.setRadius(radius);
                    cvVerticalDown.setRadius(radius);
                    cvVerticalScrollDown.setRadius(radius);
                    cvVerticalTabRight.setRadius(radius);
                    cvVerticalRecord.setRadius(radius);
                    cvVerticalScreenshot.setRadius(radius);
                    cvMinimize.setRadius(radius);
                    cvVerticalSetting.setRadius(radius);
                    cvHorizontal.setRadius(radius);
                    cvHorizontalHome.setRadius(radius);
                    cvHorizontalScrollPrev.setRadius(radius);
                    cvHorizontalMoveLeft.setRadius(radius);
                    cvHorizontalHandle.setRadius(radius);
                    cvHorizontalMoveRight.setRadius(radius);
                    cvHorizontalScrollNext.setRadius(radius);
                    cvHorizontalRecord.setRadius(radius);
                    cvHorizontalScreenshot.setRadius(radius);
                    cvHorizontalSetting.setRadius(radius);
                    cvHandleRestore.setRadius(radius);
                    cvPause.setRadius(radius);
                    cvStartRecord.setRadius(radius);
                    cvHandleResume.setRadius(radius);
                    cvStopRecord.setRadius(radius);
                    cvMaximize.setRadius(radius);
                    cvHandlePause.setRadius(radius);
                    cvStartStop.setRadius(radius);
                } else if (viewTypeMode.equalsIgnoreCase("ROUNDED_VIEW")) {
                    horizontalModeButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_panel_button));
                    radius = context.getResources().getDimensionPixelSize(R.dimen.rounded_radius);
                    cvVertical.setRadius(radius);
                    cvVerticalHome.setRadius(radius);
                    cvVerticalTabLeft.setRadius(radius);
                    cvVerticalScrollUp.setRadius(radius);
                    cvVerticalTop.setRadius(radius);
                    cvVerticalHandle.setRadius(radius);
                    cvVerticalDown.setRadius(radius);
                    cvVerticalScrollDown.setRadius(radius);
                    cvVerticalTabRight.setRadius(radius);
                    cvVerticalRecord.setRadius(radius);
                    cvVerticalScreenshot.setRadius(radius);
                    cvMinimize.setRadius(radius);
                    cvVerticalSetting.setRadius(radius);
                    cvHorizontal.setRadius(radius);
                    cvHorizontalHome.setRadius(radius);
                    cvHorizontalScrollPrev.setRadius(radius);
                    cvHorizontalMoveLeft.setRadius(radius);
                    cvHorizontalHandle.setRadius(radius);
                    cvHorizontalMoveRight.setRadius(radius);
                    cvHorizontalScrollNext.setRadius(radius);
                    cvHorizontalRecord.setRadius(radius);
                    cvHorizontalScreenshot.setRadius(radius);
                    cvHorizontalSetting.setRadius(radius);
                    cvHandleRestore.setRadius(radius);
                    cvPause.setRadius(radius);
                    cvStartRecord.setRadius(radius);
                    cvHandleResume.setRadius(radius);
                    cvStopRecord.setRadius(radius);
                    cvMaximize.setRadius(radius);
                    cvHandlePause.setRadius(radius);
                    cvStartStop.setRadius(radius);
                }

                // Solid fill by BACKGROUND_COLOR: 1-2, 4-5, 7-8, 10-11 and 13-14 each pick a
                // colour; 0, 3, 6, 9, 12 and any other value keep the default, so a palette picked
                // for gradients falls back here.
                int fillColor = Color.parseColor("#28CFA7");

                switch (bgColListMode) {
                    case 1:
                    case 2:
                        try {
                            fillColor = ContextCompat.getColor(context, R.color.panel_solid_1);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 4:
                    case 5:
                        try {
                            fillColor = ContextCompat.getColor(context, R.color.panel_solid_2);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 7:
                    case 8:
                        try {
                            fillColor = ContextCompat.getColor(context, R.color.panel_solid_3);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 10:
                    case 11:
                        try {
                            fillColor = ContextCompat.getColor(context, R.color.panel_solid_4);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 13:
                    case 14:
                        try {
                            fillColor = ContextCompat.getColor(context, R.color.panel_solid_5);
                        } catch (Exception ignored) {
                        }
                        break;
                }

                alpha = prefs.getValue("COLOR_TRANSPARENCY", 180);
                fillColor = this.applyAlpha(alpha, fillColor);
                // One drawable with a 1 px black outline is built and set on every button below,
                // so they all share it.
                GradientDrawable background = new GradientDrawable();
                background.setColor(fillColor);
                background.setStroke(1, Color.parseColor("#000000"));
                if (viewTypeMode.equalsIgnoreCase("SQUARE_VIEW")) {
                    background.setShape(GradientDrawable.RECTANGLE);
                    background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.corner_radius_square));
                } else if (viewTypeMode.equalsIgnoreCase("ROUNDED_VIEW")) {
                    // Rounded buttons use an oval shape; square ones use a rectangle with the
                    // square radius.
                    background.setShape(GradientDrawable.OVAL);
                    background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.rounded_radius));
                }

                horizontalModeButton.setBackground(background);
                homeButton.setBackground(background);
                ivVerticalTabLeft.setBackground(background);
                ivVerticalScrollUp.setBackground(background);
                ivVerticalTop.setBackground(background);
                panelIcon.setBackground(background);
                ivVerticalDown.setBackground(background);
                ivVerticalScrollDown.setBackground(background);
                ivVerticalTabRight.setBackground(background);
                recordButton.setBackground(background);
                screenshotButton.setBackground(background);
                autoCollapseButton.setBackground(background);
                settingsButton.setBackground(background);
                expandButton.setBackground(background);
                pausedIconView.setBackground(background);
                toggleScrollButton.setBackground(background);
                resumeIconView.setBackground(background);
                recordStopButton.setBackground(background);
                ivHandleRestore.setBackground(background);
                mainToggleButton.setBackground(background);
                recordToggleButton.setBackground(background);
                verticalModeButton.setBackground(background);
                homeButtonHorizontal.setBackground(background);
                ivHorizontalScrollPrev.setBackground(background);
                ivHorizontalMoveLeft.setBackground(background);
                panelIconHorizontal.setBackground(background);
                ivHorizontalMoveRight.setBackground(background);
                ivHorizontalScrollNext.setBackground(background);
                recordButtonHorizontal.setBackground(background);
                screenshotButtonHorizontal.setBackground(background);
                settingsButtonHorizontal.setBackground(background);
            }

        }
    }

    /**
     * Reads button visibility, the global-mode scroll settings and the stroke anchor, then
     * rebuilds the eight stroke paths.
     */
    private void loadPreferences() {
        if (prefs == null) {
            prefs = AppPref.getInstance(this);
        }

        scrollButtonVisible = prefs.getValue("VISIBLE_SCROLL_BUTTON", false);
        jumpButtonVisible = prefs.getValue("VISIBLE_JUMP_BUTTON", false);
        invertScrolling = prefs.getValue("INVERT_SCROLLING", false);
        tabMoveVisible = prefs.getValue("VISIBLE_TAB_MOVE_BUTTON", false);
        screenRecordingVisible = prefs.getValue("VISIBLE_SCREEN_RECORDING_BUTTON", false);
        screenshotVisible = prefs.getValue("VISIBLE_SCREEN_SHOT_BUTTON", false);
        settingVisible = prefs.getValue("VISIBLE__SETTING_BUTTON", false);
        homeVisible = prefs.getValue("VISIBLE_HOME_BUTTON", false);

        // Only under global scrolling do preferences replace the speed, timeout, continuity and
        // delays; in per-app mode they keep the values applyProfile copied from the profile.
        if (AppPref.getInstance(this).getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
            scrollSpeed = prefs.getValue("SCROLLING_SPEED", 1);
            invertScrolling = prefs.getValue("INVERT_SCROLLING", false);
            scrollTimeout = prefs.getValue("SCROLLING_TIMEOUT", 0);
            // Until FIRST_TIME_OPEN_SETTING is stored, continuous scrolling is forced on.
            if (!prefs.getValue("FIRST_TIME_OPEN_SETTING", false)) {
                continueScrolling = true;
            } else {
                continueScrolling = prefs.getValue("CONTINUE_SCROLLING", false);
            }

            scrollDelay = prefs.getValue("SCROLLING_DELAY", 0);
            jumpScrollDelay = prefs.getValue("JUMP_SCROLLING_DELAY", 15);
        }

        xCoordinate = prefs.getValue("X_COORDINATE", 0);
        yCoordinate = prefs.getValue("Y_COORDINATE", 0);
        xSpeed = prefs.getValue("X_SPEED_COORDINATE", 0);
        ySpeed = prefs.getValue("Y_SPEED_COORDINATE", 0);

        // Each path is reset and redrawn in place. E.g. anchor (540, 1200) with ySpeed 100 gives
        // pathTopToBottom from (540, 900) to (540, 1500) and pathTopToBottomLong from (540, 900)
        // to (540, 1700). With the stored defaults of 0, every path starts and ends at (0, 0).
        if (this.pathBottomToTop != null) {
            this.pathBottomToTop.reset();
        } else {
            this.pathBottomToTop = new Path();
        }
        this.pathBottomToTop.moveTo(xCoordinate, yCoordinate + ySpeed * 3);
        this.pathBottomToTop.lineTo(xCoordinate, yCoordinate - ySpeed * 3);

        if (this.pathTopToBottom != null) {
            this.pathTopToBottom.reset();
        } else {
            this.pathTopToBottom = new Path();
        }
        this.pathTopToBottom.moveTo(xCoordinate, yCoordinate - ySpeed * 3);
        this.pathTopToBottom.lineTo(xCoordinate, yCoordinate + ySpeed * 3);

        if (this.pathLeftToRight != null) {
            this.pathLeftToRight.reset();
        } else {
            this.pathLeftToRight = new Path();
        }
        // E.g. anchor (540, 1200) with xSpeed 80 gives pathLeftToRight from (300, 1200) to (780,
        // 1200).
        this.pathLeftToRight.moveTo(xCoordinate - xSpeed * 3, yCoordinate);
        this.pathLeftToRight.lineTo(xCoordinate + xSpeed * 3, yCoordinate);

        if (this.pathRightToLeft != null) {
            this.pathRightToLeft.reset();
        } else {
            this.pathRightToLeft = new Path();
        }
        this.pathRightToLeft.moveTo(xCoordinate + xSpeed * 3, yCoordinate);
        this.pathRightToLeft.lineTo(xCoordinate - xSpeed * 3, yCoordinate);

        if (this.pathTopToBottomLong != null) {
            this.pathTopToBottomLong.reset();
        } else {
            this.pathTopToBottomLong = new Path();
        }
        this.pathTopToBottomLong.moveTo(xCoordinate, yCoordinate - ySpeed * 3);
        this.pathTopToBottomLong.lineTo(xCoordinate, yCoordinate + ySpeed * 5);

        if (this.pathBottomToTopShort != null) {
            this.pathBottomToTopShort.reset();
        } else {
            this.pathBottomToTopShort = new Path();
        }
        this.pathBottomToTopShort.moveTo(xCoordinate, yCoordinate + ySpeed * 3);
        this.pathBottomToTopShort.lineTo(xCoordinate, yCoordinate - ySpeed * 3);

        if (this.pathLeftToRightShort != null) {
            this.pathLeftToRightShort.reset();
        } else {
            this.pathLeftToRightShort = new Path();
        }
        this.pathLeftToRightShort.moveTo(xCoordinate - xSpeed * 3, yCoordinate);
        this.pathLeftToRightShort.lineTo(xCoordinate + xSpeed * 3, yCoordinate);

        if (this.pathRightToLeftShort != null) {
            this.pathRightToLeftShort.reset();
        } else {
            this.pathRightToLeftShort = new Path();
        }
        this.pathRightToLeftShort = new Path();
        this.pathRightToLeftShort.moveTo(xCoordinate + xSpeed * 3, yCoordinate);
        this.pathRightToLeftShort.lineTo(xCoordinate - xSpeed * 3, yCoordinate);
    }

    /**
     * Sizes and pads every button from SCROLL_VIEW_SIZE and THEME_VIEW_TYPE.
     */
    private void applySizes(Context context) {

        String sizeMode = prefs.getValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_MEDIUM");
        int padding = 12;

        // An unknown mode matches no case and keeps the previous scrollViewSize; the four stored
        // size values default to 0.
        switch (sizeMode) {
            case "SCROLL_VIEW_SIZE_MEDIUM":
                scrollViewSize = prefs.getValue("MEDIUM_SIZE", 0);
                break;

            case "SCROLL_VIEW_SIZE_EXTRA_LARGE":
                scrollViewSize = prefs.getValue("EXTRA_LARGE_SIZE", 0);
                break;

            case "SCROLL_VIEW_SIZE_LARGE":
                scrollViewSize = prefs.getValue("LARGE_SIZE", 0);
                break;

            case "SCROLL_VIEW_SIZE_SMALL":
                scrollViewSize = prefs.getValue("SMALL_SIZE", 0);
                padding = 8;
                break;
        }

        // Sizes are in pixels; the close buttons get 5 px more, e.g. 96 becomes 101.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                scrollViewSize,
                scrollViewSize);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                scrollViewSize + 5,
                scrollViewSize + 5);

        // ivVerticalTop is checked as a sign that bindViews has bound the whole button set.
        if (ivVerticalTop != null) {

            mainToggleButton.setLayoutParams(params);
            ivHandleRestore.setLayoutParams(params);
            recordToggleButton.setLayoutParams(params);
            resumeIconView.setLayoutParams(params);
            recordStopButton.setLayoutParams(params);
            expandButton.setLayoutParams(params);
            pausedIconView.setLayoutParams(params);
            toggleScrollButton.setLayoutParams(params);
            verticalModeButton.setLayoutParams(params);
            homeButtonHorizontal.setLayoutParams(params);
            ivHorizontalMoveLeft.setLayoutParams(params);
            ivHorizontalScrollPrev.setLayoutParams(params);
            ivHorizontalScrollNext.setLayoutParams(params);
            screenshotButtonHorizontal.setLayoutParams(params);
            recordButtonHorizontal.setLayoutParams(params);
            ivHorizontalMoveRight.setLayoutParams(params);
            settingsButtonHorizontal.setLayoutParams(params);
            closeButtonHorizontal.setLayoutParams(closeParams);

            panelIconHorizontal.setLayoutParams(params);
            horizontalModeButton.setLayoutParams(params);
            homeButton.setLayoutParams(params);
            ivVerticalScrollUp.setLayoutParams(params);
            ivVerticalScrollDown.setLayoutParams(params);
            screenshotButton.setLayoutParams(params);
            recordButton.setLayoutParams(params);
            autoCollapseButton.setLayoutParams(params);
            ivVerticalTop.setLayoutParams(params);
            ivVerticalDown.setLayoutParams(params);
            settingsButton.setLayoutParams(params);
            closeButton.setLayoutParams(closeParams);
            panelIcon.setLayoutParams(params);
            ivVerticalTabLeft.setLayoutParams(params);
            ivVerticalTabRight.setLayoutParams(params);

            // Runs after showOverlays' visibility pass, so large and extra-large sizes always hide
            // the horizontal record and screenshot buttons, while smaller sizes show both when
            // screenRecordingVisible is set.
            if (!sizeMode.equalsIgnoreCase("SCROLL_VIEW_SIZE_LARGE")
                    && !sizeMode.equalsIgnoreCase("SCROLL_VIEW_SIZE_EXTRA_LARGE")) {
                if (screenRecordingVisible) {
                    recordButtonHorizontal.setVisibility(View.VISIBLE);
                    screenshotButtonHorizontal.setVisibility(View.VISIBLE);
                }
            } else {
                recordButtonHorizontal.setVisibility(View.GONE);
                screenshotButtonHorizontal.setVisibility(View.GONE);
            }

            String viewType = prefs.getValue("THEME_VIEW_TYPE", "NORMAL_VIEW");

            // Padding is 12 px, or 8 for small, plus 10 for rounded: a small rounded panel uses 18
            // px.
            if (viewType.equalsIgnoreCase("ROUNDED_VIEW")) {
                padding = padding + 10;
            }

            mainToggleButton.setPadding(padding, padding, padding, padding);
            verticalModeButton.setPadding(padding, padding, padding, padding);
            horizontalModeButton.setPadding(padding, padding, padding, padding);
            homeButtonHorizontal.setPadding(padding, padding, padding, padding);
            homeButton.setPadding(padding, padding, padding, padding);
            ivHorizontalScrollPrev.setPadding(padding, padding, padding, padding);
            ivVerticalScrollUp.setPadding(padding, padding, padding, padding);
            screenshotButton.setPadding(padding, padding, padding, padding);
            screenshotButtonHorizontal.setPadding(padding, padding, padding, padding);
            recordButton.setPadding(padding, padding, padding, padding);
            recordButtonHorizontal.setPadding(padding, padding, padding, padding);
            ivHorizontalScrollNext.setPadding(padding, padding, padding, padding);
            ivVerticalScrollDown.setPadding(padding, padding, padding, padding);
            ivHorizontalMoveLeft.setPadding(padding, padding, padding, padding);
            autoCollapseButton.setPadding(padding, padding, padding, padding);
            ivVerticalTop.setPadding(padding, padding, padding, padding);
            ivHorizontalMoveRight.setPadding(padding, padding, padding, padding);
            ivVerticalDown.setPadding(padding, padding, padding, padding);
            settingsButton.setPadding(padding, padding, padding, padding);
            settingsButtonHorizontal.setPadding(padding, padding, padding, padding);
            closeButton.setPadding(padding, padding, padding, padding);
            closeButtonHorizontal.setPadding(padding, padding, padding, padding);
            panelIcon.setPadding(padding, padding, padding, padding);
            panelIconHorizontal.setPadding(padding, padding, padding, padding);
            ivVerticalTabLeft.setPadding(padding, padding, padding, padding);
            ivVerticalTabRight.setPadding(padding, padding, padding, padding);
            ivHandleRestore.setPadding(padding, padding, padding, padding);
            recordToggleButton.setPadding(padding, padding, padding, padding);
            resumeIconView.setPadding(padding, padding, padding, padding);
            recordStopButton.setPadding(padding, padding, padding, padding);
            expandButton.setPadding(padding, padding, padding, padding);
            pausedIconView.setPadding(padding, padding, padding, padding);
            toggleScrollButton.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Static accessors through which scrollRunnable reads the service's instance state.
     */
    static Handler getScrollHandler(AutomaticScrollService service) {
        return service.scrollHandler;
    }

    static int getScrollDistance(AutomaticScrollService service) {
        return service.scrollDistance;
    }

    /**
     * Called once from onServiceConnected; the receiver is unregistered in onDestroy.
     */
    private void registerStopReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("STOP_SERVICE");
        filter.addAction("ACTION_STOP_SWITCH");
        filter.addAction("ACTION_STOP_SCREEN_RECORDING_FROM_HOME_SCREEN");
        stopReceiver = new ActionStopReceiver();
        AppUtils.registerReceiverCompat(this, stopReceiver, filter);
    }

    static int getScrollMode(AutomaticScrollService service) {
        return service.scrollMode;
    }

    /**
     * Passes the speed step to durationForSpeed for the runnable.
     */
    static double computeDuration(AutomaticScrollService service, int speed) {
        return service.durationForSpeed(speed);
    }

    /**
     * Starting uses continuous mode 1, or 2 when inverted, with the current timeout; pausing
     * removes the pending stroke and shows the play icon.
     */
    private void toggleScroll() {
        if (!scrollRunning) {
            autoStopSeconds = scrollTimeout;
            scrollRunning = true;
            scrollMode = invertScrolling ? 2 : 1;
            toggleScrollButton.setImageResource(R.drawable.ic_scroll_pause);
            startScrolling();
            // Hidden again after startScrolling showed it, so a start from this button leaves
            // pausedLayout hidden.
            pausedLayout.setVisibility(View.GONE);
        } else {
            if (scrollHandler != null) {
                scrollHandler.removeCallbacks(scrollRunnable);
                scrollRunning = false;
            }

            toggleScrollButton.setImageResource(R.drawable.ic_scroll_play);
        }

    }

    static Path getScrollPath(AutomaticScrollService service) {
        return service.getActivePath();
    }

    /**
     * Restarts the chain: any pending stroke is removed, a new handler posts the first stroke
     * after gestureInterval, and the paused layout is shown.
     */
    private void startScrolling() {
        scrollRunning = true;
        if (this.scrollHandler != null) {
            this.scrollHandler.removeCallbacks(this.scrollRunnable);
        }
        this.scrollHandler = new Handler();
        this.scrollHandler.postDelayed(this.scrollRunnable, this.gestureInterval);
        this.showPausedState();
        // A single stroke needs no timer. E.g. autoStopSeconds 30 stops a continuous chain after
        // 30000 ms, and 0 lets it run until stopped.
        if (continueScrolling && autoStopSeconds > 0L) {
            scheduleAutoStop();
        }
    }

    static boolean isJumpScroll() {
        return jumpScroll;
    }

    /**
     * Replaces any pending timer, so only the latest start counts.
     */
    private void scheduleAutoStop() {
        if (this.autoStopHandler != null) {
            this.autoStopHandler.removeCallbacks(this.autoStopRunnable);
        }
        this.autoStopHandler = new Handler();
        this.autoStopHandler.postDelayed(autoStopRunnable, autoStopSeconds * 1000L);
    }

    static boolean isContinueScrolling() {
        return continueScrolling;
    }

    // Taps the main toggle button through a gesture so the panel returns to its idle state.
    private void tapScrollButton() {
        // Only while pausedLayout is showing. The tap lands on the centre of mainToggleButton,
        // e.g. a 96 px button at (20, 300) is tapped at (68, 348), held for 500 ms.
        if (mainToggleButton != null && pausedLayout != null
                && pausedLayout.getVisibility() != View.GONE) {
            GestureDescription.StrokeDescription stroke;
            int[] location = new int[2];
            mainToggleButton.getLocationOnScreen(location);
            Path path = new Path();
            int x = location[0] + mainToggleButton.getWidth() / 2;
            int y = location[1] + mainToggleButton.getHeight() / 2;
            path.moveTo(x, y);
            GestureDescription.Builder builder = new GestureDescription.Builder();
            stroke = new GestureDescription.StrokeDescription(
                    path,
                    0L,
                    500L);

            builder.addStroke(stroke);
            dispatchGesture(builder.build(), null, null);
        }
    }

    static RelativeLayout getOverlayContainer() {
        return overlayContainer;
    }

    /**
     * Returns the panel to idle. It clears the recording and collapse flags, shows the orientation
     * layout chosen by HORIZONTAL_SCROLL, hides the paused, restore and resume layouts, and removes
     * any pending stroke. Every view is null-checked, so this can run before the overlay views
     * exist.
     */
    private void stopScrollingUi() {
        recordingActive = false;
        collapseRequested = false;
        if (AppPref.getInstance(this).getValue("HORIZONTAL_SCROLL", false)) {
            if (llHorizontalView != null) {
                llHorizontalView.setVisibility(View.VISIBLE);
            }

            if (llVerticalView != null) {
                llVerticalView.setVisibility(View.GONE);
            }
        } else {
            if (llVerticalView != null) {
                llVerticalView.setVisibility(View.VISIBLE);
            }

            if (llHorizontalView != null) {
                llHorizontalView.setVisibility(View.GONE);
            }
        }

        if (mainToggleButton != null) {
            mainToggleButton.setImageResource(R.drawable.ic_scroll_end);
        }

        if (pausedLayout != null) {
            pausedLayout.setVisibility(View.GONE);
        }

        if (llRestoreView != null) {
            llRestoreView.setVisibility(View.GONE);
        }

        if (resumeLayout != null) {
            resumeLayout.setVisibility(View.GONE);
        }

        scrollRunning = false;
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }
    }

    static long getScrollDelay() {
        return scrollDelay;
    }

    static long getJumpScrollDelay() {
        return jumpScrollDelay;
    }

    static int getScrollSpeed() {
        return scrollSpeed;
    }

    static RelativeLayout getControlPanel() {
        return controlPanel;
    }

    /**
     * Queries the active profile for pkg on the io scheduler and applies it on the ui scheduler. A
     * result calls applyProfile with it, completion without one calls applyProfile with null, and
     * an error is only printed, leaving the overlays as they were.
     */
    private void loadProfileFor(String pkg) {
        this.disposables.add(
                this.profileRepository.checkAppsIsActive(pkg, 1)
                        .subscribeOn(this.schedulers.io())
                        .observeOn(this.schedulers.ui())
                        .subscribe(sel -> applyProfile(pkg, sel), Throwable::printStackTrace, () -> applyProfile(pkg, null))
        );
    }

    /**
     * An implicit broadcast, so any receiver registered for ACTION_CLOSE_SCROLL gets it.
     */
    private void sendCloseBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_CLOSE_SCROLL");
        sendBroadcast(intent);
    }

    /**
     * Top-to-bottom gradient between the two colours, with corners from
     * R.dimen.corner_radius_view.
     */
    private Drawable createPanelBackground(
            Context context,
            int topColor,
            int bottomColor) {
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, bottomColor}
        );

        gradient.setCornerRadius(
                context.getResources()
                        .getDimensionPixelSize(R.dimen.corner_radius_view)
        );

        return gradient;
    }

    /**
     * Public; called by ActionStopReceiver, the close buttons and foreground detection. When
     * scrolling is running, toggleAutoScroll stops it before the windows are hidden; it needs
     * mainToggleButton bound.
     */
    public void hideOverlays() {
        toggleAutoScroll();
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
        }

        if (controlPanel != null) {
            controlPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The same condition scrollRunnable checks before each stroke.
     */
    public boolean isOverlayVisible() {
        return overlayContainer != null && controlPanel != null
               && overlayContainer.getVisibility() == View.VISIBLE
               && controlPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * There are three cases. If scrolling is running, the chain stops; recordingRunning keeps the
     * panel and only changes the icon. If scrolling is stopped and recordingRunning is set,
     * scrolling starts. If stopped otherwise, the idle layout is restored. mainToggleButton is
     * used without a null check, so createOverlayViews must have bound it.
     */
    public void toggleAutoScroll() {
        if (scrollRunning) {
            if (recordingRunning) {
                mainToggleButton.setImageResource(R.drawable.ic_scroll_start);
            } else {
                stopScrollingUi();
            }

            if (scrollHandler != null) {
                scrollHandler.removeCallbacks(scrollRunnable);
                scrollRunning = false;
            }
        } else if (recordingRunning) {
            mainToggleButton.setImageResource(R.drawable.ic_scroll_end);
            scrollRunning = true;
            startScrolling();
        } else {
            if (scrollHandler != null) {
                scrollHandler.removeCallbacks(scrollRunnable);
                scrollRunning = false;
            }

            stopScrollingUi();
        }
    }

    /**
     * Removes no callbacks, so a stroke already posted still runs, and the runnable sets
     * scrollRunning back to true.
     */
    public void resetScrollState() {
        collapseRequested = false;
        scrollRunning = false;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }

    /**
     * Makes sure prefs exists, then loadPreferences rebuilds the paths from the stored anchor and
     * offsets.
     */
    public void reloadPreferences() {
        if (prefs == null) {
            prefs = AppPref.getInstance(this);
        }
        xCoordinate = AutomaticScrollService.prefs.getValue("X_COORDINATE", 0);
        yCoordinate = AutomaticScrollService.prefs.getValue("Y_COORDINATE", 0);
        xSpeed = AutomaticScrollService.prefs.getValue("X_SPEED_COORDINATE", 0);
        ySpeed = AutomaticScrollService.prefs.getValue("Y_SPEED_COORDINATE", 0);
        loadPreferences();
    }

    /**
     * Does nothing while scrollRunning is set, so a running chain keeps its layout.
     */
    public void showOverlays(Context context) {
        if (!scrollRunning) {
            if (prefs == null)
                prefs = AppPref.getInstance(context);

            // ==== READ BUTTON VISIBILITY ====
            scrollButtonVisible = prefs.getValue("VISIBLE_SCROLL_BUTTON", false);
            jumpButtonVisible = prefs.getValue("VISIBLE_JUMP_BUTTON", false);
            tabMoveVisible = prefs.getValue("VISIBLE_TAB_MOVE_BUTTON", false);
            screenRecordingVisible = prefs.getValue("VISIBLE_SCREEN_RECORDING_BUTTON", false);
            screenshotVisible = prefs.getValue("VISIBLE_SCREEN_SHOT_BUTTON", false);
            settingVisible = prefs.getValue("VISIBLE__SETTING_BUTTON", false);
            homeVisible = prefs.getValue("VISIBLE_HOME_BUTTON", false);
            autoCollapseVisible = prefs.getValue("VISIBLE_AUTO_COLLAPSE_BUTTON", false);

            // ==== DO NOTHING IF UI MISSING ====
            if (overlayContainer == null || controlPanel == null)
                return;

            overlayContainer.setVisibility(View.VISIBLE);
            controlPanel.setVisibility(View.VISIBLE);

            // Under global scrolling the idle layout is restored first; then both the paused and
            // the resume layouts are hidden in either mode.
            if (prefs.getValue("IS_ACTIVE_GLOBAL_SCROLL", false))
                stopScrollingUi();

            pausedLayout.setVisibility(View.GONE);
            resumeLayout.setVisibility(View.GONE);

            // ==== APPLY BUTTON VISIBILITY ====
            if (prefs.getValue("FIRST_TIME_OPEN_SETTING", false)) {

                // scrollButtonVisible
                if (ivVerticalTop != null) {
                    // This block and the ones below run only once FIRST_TIME_OPEN_SETTING is set;
                    // each flag shows or hides its vertical and horizontal buttons together, e.g.
                    // scrollButtonVisible covers the four continuous-scroll buttons.
                    if (scrollButtonVisible) {
                        ivVerticalTop.setVisibility(View.VISIBLE);
                        ivVerticalDown.setVisibility(View.VISIBLE);
                        ivHorizontalMoveRight.setVisibility(View.VISIBLE);
                        ivHorizontalMoveLeft.setVisibility(View.VISIBLE);
                    } else {
                        ivVerticalTop.setVisibility(View.GONE);
                        ivVerticalDown.setVisibility(View.GONE);
                        ivHorizontalMoveRight.setVisibility(View.GONE);
                        ivHorizontalMoveLeft.setVisibility(View.GONE);
                    }
                }

                // jumpButtonVisible
                if (ivHorizontalScrollNext != null) {
                    if (jumpButtonVisible) {
                        ivHorizontalScrollNext.setVisibility(View.VISIBLE);
                        ivHorizontalScrollPrev.setVisibility(View.VISIBLE);
                        ivVerticalScrollDown.setVisibility(View.VISIBLE);
                        ivVerticalScrollUp.setVisibility(View.VISIBLE);
                    } else {
                        ivHorizontalScrollNext.setVisibility(View.GONE);
                        ivHorizontalScrollPrev.setVisibility(View.GONE);
                        ivVerticalScrollDown.setVisibility(View.GONE);
                        ivVerticalScrollUp.setVisibility(View.GONE);
                    }
                }

                // tabMoveVisible
                if (ivVerticalTabLeft != null) {
                    if (tabMoveVisible) {
                        ivVerticalTabLeft.setVisibility(View.VISIBLE);
                        ivVerticalTabRight.setVisibility(View.VISIBLE);
                    } else {
                        ivVerticalTabLeft.setVisibility(View.GONE);
                        ivVerticalTabRight.setVisibility(View.GONE);
                    }
                }

                // screenRecordingVisible
                if (recordButton != null) {
                    // The recording flag also covers recordToggleButton on the collapsed panel.
                    if (screenRecordingVisible) {
                        recordButton.setVisibility(View.VISIBLE);
                        recordButtonHorizontal.setVisibility(View.VISIBLE);
                        recordToggleButton.setVisibility(View.VISIBLE);
                    } else {
                        recordButton.setVisibility(View.GONE);
                        recordButtonHorizontal.setVisibility(View.GONE);
                        recordToggleButton.setVisibility(View.GONE);
                    }
                }

                // screenshotVisible
                if (screenshotButton != null) {
                    if (screenshotVisible) {
                        screenshotButton.setVisibility(View.VISIBLE);
                        screenshotButtonHorizontal.setVisibility(View.VISIBLE);
                    } else {
                        screenshotButton.setVisibility(View.GONE);
                        screenshotButtonHorizontal.setVisibility(View.GONE);
                    }
                }

                // settingVisible
                if (settingsButton != null) {
                    if (settingVisible) {
                        settingsButton.setVisibility(View.VISIBLE);
                        settingsButtonHorizontal.setVisibility(View.VISIBLE);
                    } else {
                        settingsButton.setVisibility(View.GONE);
                        settingsButtonHorizontal.setVisibility(View.GONE);
                    }
                }

                // homeVisible
                if (homeButton != null) {
                    if (homeVisible) {
                        homeButton.setVisibility(View.VISIBLE);
                        homeButtonHorizontal.setVisibility(View.VISIBLE);
                    } else {
                        homeButton.setVisibility(View.GONE);
                        homeButtonHorizontal.setVisibility(View.GONE);
                    }
                }
                // autoCollapseVisible
                if (autoCollapseButton != null) {
                    if (autoCollapseVisible) {
                        autoCollapseButton.setVisibility(View.VISIBLE);
                    } else {
                        autoCollapseButton.setVisibility(View.GONE);
                    }
                }
            }

            // ==== APPLY THEME & SIZE ====
            applyTheme(context);
            // Theme and size are applied on every show after the visibility pass, so applySizes
            // can still hide the horizontal record and screenshot buttons.
            applySizes(context);
        }
    }

    /**
     * Reacts only when per-app scrolling is on and global scrolling is off, and only to window
     * state changes from a package other than the last one detected. A detection still queued or
     * running for an earlier event is cancelled, so only the newest window change gets resolved.
     * The pop-up permission is stored first, for every window change, whatever the mode.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return;
        if (event.getPackageName() == null) return;
        updatePopupPermission(event);
        if (!AppPref.getInstance(this).getValue("IS_ACTIVE_SCROLLING", false)) return;
        if (AppPref.getInstance(this).getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) return;
        if (event.getPackageName().toString().equals(this.lastPackageName)) return;

        // cancel(true) interrupts a detection blocked in future.get, which then cancels its own
        // root fetch in its catch.
        if (pendingDetect != null && !pendingDetect.isDone()) {
            pendingDetect.cancel(true);
        }

        pendingDetect = eventExecutor.submit(this::checkForegroundApp);
    }

    /**
     * The dispatcher is told before super.onCreate, as its onServicePreSuperOnCreate name
     * requires; instance then points at the service the system created.
     */
    @Override
    public void onCreate() {
        this.lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Cancels the profile query, the pending strokes and auto-stop, and any detection, and
        // stops both executors with interrupts. It then unregisters the receivers and removes
        // the overlay container and the control panel. Each unregister is wrapped because
        // unregistering a receiver that was never registered throws.
        this.lifecycleDispatcher.onServicePreSuperOnDestroy();
        this.disposables.dispose();
        scrollHandler.removeCallbacks(scrollRunnable);
        autoStopHandler.removeCallbacks(autoStopRunnable);
        try {
            if (pendingDetect != null && !pendingDetect.isDone()) {
                pendingDetect.cancel(true);
            }
            if (detectExecutor != null) {
                detectExecutor.shutdownNow();
            }
            if (eventExecutor != null) {
                eventExecutor.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pendingDetect = null;
        lastPackageName = "";
        try {
            if (this.stopReceiver != null) {
                unregisterReceiver(this.stopReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (overlayContainer != null) {
                windowManager.removeView(overlayContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (controlPanel != null) {
                windowManager.removeView(controlPanel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.actionReceiver != null) {
            try {
                unregisterReceiver(this.actionReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (instance != null) {
            instance = null;
        }

        super.onDestroy();
    }

    /**
     * Empty; an interruption changes no state here.
     */
    @Override
    public void onInterrupt() {
    }

    /**
     * Sets up in a fixed order: repository, prefs, the two windows, then the stroke paths; the
     * panel listener and stop receiver follow, and restoreActiveScrolling comes last because it
     * needs prefs, views and paths.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onServiceConnected() {
        super.onServiceConnected();
        this.profileRepository = new DatabaseRepository(this.getLifecycle());
        prefs = AppPref.getInstance(this);
        createOverlayViews();
        loadPreferences();
        if (controlPanel != null) {
            controlPanel.setOnTouchListener((v, event) -> onPanelTouch(v, event));
        }

        registerStopReceiver();
        restoreActiveScrolling();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Lets the lifecycle dispatcher record the start before the superclass handles it.
        this.lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    /**
     * Registers the action receiver and resolves the package of the HOME intent on each start
     * command; detectForegroundPackage compares window packages against it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerActionReceiver();
        PackageManager pm = getPackageManager();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        homePackage = pm.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)
                .activityInfo.packageName;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ivPause:
            case R.id.ivHorizontal:
            case R.id.ivHorizontalClose:
            case R.id.ivHorizontalHome:
            case R.id.ivHorizontalMoveLeft:
            case R.id.ivHorizontalMoveRight:
            case R.id.ivHorizontalRecord:
            case R.id.ivHorizontalScreenshot:
            case R.id.ivHorizontalScrollNext:
            case R.id.ivHorizontalScrollPrev:
            case R.id.ivHorizontalSetting:
            case R.id.ivMaximize:
            case R.id.ivMinimize:
            case R.id.ivStartRecord:
            case R.id.ivStartStop:
            case R.id.ivStopRecord:
            case R.id.ivVertical:
            case R.id.ivVerticalClose:
            case R.id.ivVerticalDown:
            case R.id.ivVerticalHome:
            case R.id.ivVerticalRecord:
            case R.id.ivVerticalScreenshot:
            case R.id.ivVerticalScrollDown:
            case R.id.ivVerticalScrollUp:
            case R.id.ivVerticalSetting:
            case R.id.ivVerticalTabLeft:
            case R.id.ivVerticalTabRight:
            case R.id.ivVerticalTop:
                this.lastTouchConsumed = this.handleDrag(v, event, this.dragStartRunnable);
                return this.lastTouchConsumed;
            default:
                return this.lastTouchConsumed;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void createOverlayViews() {
        // Adds two windows, both hidden until showOverlays runs: the overlay container, and the
        // control panel pinned top-start at y = 100. Neither is focusable or touch-modal, so keys
        // and touches outside them reach the app underneath. Any exception is printed and ends the
        // setup there.
        try {
            if (overlayContainer != null) {
                overlayContainer.setVisibility(View.GONE);
            }

            this.windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layoutFlag;
            // TYPE_APPLICATION_OVERLAY is required from API 26; older releases use
            // TYPE_SYSTEM_ALERT.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            overlayContainer = (RelativeLayout) inflater.inflate(R.layout.service_overlay, null);
            WindowManager.LayoutParams serviceParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutFlag,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlayContainer, serviceParams);
            overlayContainer.setVisibility(View.GONE);

            controlPanel = (RelativeLayout) inflater.inflate(R.layout.service_scroll_view, null);
            // bindViews must run right after inflation, before bindButtonTouchListeners and before
            // the theme and size methods touch the views.
            bindViews();
            // Screen size is captured once here; drag clamping and the delete zone use it.
            windowManager.getDefaultDisplay().getSize(screenSize);

            WindowManager.LayoutParams panelParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutFlag,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);

            panelParams.gravity = Gravity.TOP | Gravity.START;
            panelParams.x = 0;
            // Start position of the panel, 100 px from the top at the start edge; handleDrag moves
            // it from there.
            panelParams.y = 100;
            windowManager.addView(controlPanel, panelParams);
            controlPanel.setVisibility(View.GONE);

            bindButtonTouchListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public hook that reflects a recording start or stop in the panel. Recording hides both
     * orientation layouts and shows resumeLayout when no chain runs and pausedLayout is hidden;
     * stopping hides resumeLayout and, with no chain, restores the idle layout. Exceptions, e.g.
     * before bindViews, are printed.
     */
    public void showRecordingState(boolean recording) {
        try {
            if (recording) {
                recordToggleButton.setImageResource(R.drawable.ic_scroll_record_stop);
                llHorizontalView.setVisibility(View.GONE);
                llVerticalView.setVisibility(View.GONE);


                if (scrollRunning) {
                    recordToggleButton.setImageResource(R.drawable.ic_scroll_record_stop);
                } else {
                    if (pausedLayout.getVisibility() == View.GONE) {
                        resumeLayout.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                recordToggleButton.setImageResource(R.drawable.ic_scroll_record);
                resumeLayout.setVisibility(View.GONE);
                if (!scrollRunning) {
                    stopScrollingUi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registered by registerStopReceiver for the three stop actions.
     */
    private class ActionStopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    // Both stop actions switch off per-app and global scrolling, so
                    // onAccessibilityEvent ignores later window changes, then hide the overlays.
                    case "ACTION_STOP_SWITCH":
                    case "STOP_SERVICE":
                        AppPref.getInstance(AutomaticScrollService.this).setValue("IS_ACTIVE_SCROLLING", false);
                        AppPref.getInstance(AutomaticScrollService.this).setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
                        AutomaticScrollService.this.hideOverlays();
                        break;
                    // Only clears scrollRunning; pending strokes and timers stay posted.
                    case "ACTION_STOP_SCREEN_RECORDING_FROM_HOME_SCREEN":
                        AutomaticScrollService.scrollRunning = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
