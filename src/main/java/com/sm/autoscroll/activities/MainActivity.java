/*
 * Main screen of the auto-scroll app. It has two persisted toggles: automatic scroll, stored as
 * IS_ACTIVE_SCROLLING, and global view, stored as IS_ACTIVE_GLOBAL_SCROLL. Turning them on walks
 * the user through the overlay and accessibility settings screens, using request codes 11 and 12,
 * before NotificationForeGroundService is started or stopped with action intents. Storage
 * permissions gate the screenshot and recording browsers, using request codes 14 and 15, and on
 * grant also start a background copy of old data. Services can switch the toggles off through a
 * broadcast receiver, and every onResume resynchronises the toggles from the stored flags and the
 * current permissions.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.DialogHelper;
import app.autoscroll.util.PermissionRequests;
import app.autoscroll.util.PermissionUtil;
import app.autoscroll.util.ScreenUtil;
import app.autoscroll.util.StorageUtil;
import app.autoscroll.util.AppUtils;
import app.selectedapps.SelectedApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import callback.PermissionCallback;
import callback.PermissionEvent;

import com.common.module.ph.PhUtils;
import com.common.module.storage.AppPref;
import com.google.android.material.navigation.NavigationView;
import com.sm.autoscroll.R;
import com.sm.autoscroll.adapter.SelectedAppsAdapter;
import com.sm.autoscroll.notification.workmanager.NotificationWorkStart;
import com.sm.autoscroll.service.AutomaticScrollService;
import com.sm.autoscroll.service.NotificationForeGroundService;
import com.zipoapps.permissions.MultiplePermissionsRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import startup.app.AppInitializer;

import launch.process.ProcessInitializer;

/**
 * Implements the drawer, selected-apps and permission callbacks; onAutoScrollChanged and openApp
 * are left empty, so those adapter events have no effect here.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SelectedAppsAdapter.SelectionListener, PermissionCallback {

    /**
     * Read-only storage permission, returned by requiredPermissions on API levels above P and
     * below TIRAMISU.
     */
    private final String[] readStoragePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.tb_main)
    Toolbar tbMain;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iv_app_info)
    AppCompatImageView ivAppInfo;
    @BindView(R.id.iv_in_app)
    AppCompatImageView ivInApp;
    @BindView(R.id.iv_end)
    AppCompatImageView ivEnd;
    @BindView(R.id.iv_rate_app)
    AppCompatImageView ivRateApp;
    @BindView(R.id.cl_add_app)
    ConstraintLayout clAddApp;
    @BindView(R.id.toggle_global_view)
    ToggleButton toggleGlobalView;
    @BindView(R.id.toggle_automatic_scroll)
    ToggleButton toggleAutomaticScroll;
    @BindView(R.id.iv_hand_ads_free)
    AppCompatImageView ivHandAdsFree;
    /**
     * Created in onCreate before super.onCreate and init, so runIfPermitted must not run before
     * onCreate.
     */
    private MultiplePermissionsRequester permissionRequester;
    private AppPref appPref;
    private boolean comeFromDemo = false;
    /**
     * Kept so a new warning toast can cancel the one still showing instead of queueing behind it.
     */
    private Toast toast;
    private ScrollActionReceiver scrollReceiver;
    /**
     * Shared by the add-app and the start/stop-autoscroll buttons, so a click on either one blocks
     * both for 1500 ms.
     */
    private long lastClickTime = 0;
    private Dialog loadingDialog = null;
    /**
     * Set in onPreExecute and cleared in onPostExecute, both on the main thread, so only one
     * CopyOldDataTask copies at a time.
     */
    private boolean copyingOldData = false;
    String[] resolutionOptions, framerateOptions, bitrateOptions, avcProfileOptions, iframeOptions, channelCountOptions;
    /**
     * Makes the first overlay hint wait 1000 ms; each later request waits 500 ms.
     */
    private boolean overlayPermissionPromptShown = false;
    // Set when the user releases a toggle, so the next check change counts as user-initiated
    private boolean isAutomaticToggleTouched = false;
    private boolean isGlobalToggleTouched = false;

    /**
     * Does nothing unless both the overlay and the accessibility permissions are held. On API 26
     * and later the service is started with startForegroundService, which requires the service to
     * call startForeground soon after it starts.
     */
    private void startScrollService() {
        if (PermissionUtil.canDrawOverlays(getApplicationContext()) && PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
            Intent serviceIntent = new Intent(MainActivity.this, NotificationForeGroundService.class);
            serviceIntent.setAction("START_SERVICE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    @Override
    public void onAutoScrollChanged(SelectedApp item, boolean value, int pos) {
    }

    /**
     * comeFromDemo becomes true whenever the extra key is present, whatever value it holds.
     */
    private void readComeFromDemoExtra() {
        if (getIntent() != null) {
            comeFromDemo = getIntent().hasExtra("comeFromDemo");
        }
    }

    @Override
    public void onPermissionResult(PermissionEvent event) {
        // Passes no action, so this only re-checks the permissions and asks again if q() still
        // returns false.
        runIfPermitted(null);
    }
    
    /**
     * Runs the action at once when q() returns true. Otherwise it hands a callback to
     * PermissionRequests.requestPermissions and the action runs only from that callback. A null
     * action is allowed in both paths.
     */
    private void runIfPermitted(Runnable action) {
        if (permissionRequester.q()) {
            if (action != null) {
                action.run();
            }
        } else {
            PermissionRequests.requestPermissions(this, permissionRequester, () -> {
                if (action != null) {
                    action.run();
                }
                return null;
            });
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main_new;
    }

    /**
     * findItem returns null for an id not in the drawer menu; onResume calls methods on the result
     * directly.
     */
    private MenuItem findMenuItem(int itemId) {
        return navView.getMenu().findItem(itemId);
    }
    /**
     * Read and write storage permissions, used on API P and below.
     */
    private String[] legacyStoragePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Picks the storage permissions by API level. For example, API 33 and later gets
     * StorageUtil.noPermissions, API 29 to 32 gets read only (since "> P" means 29 and up), and
     * API 28 or lower gets read plus write.
     */
    private String[] requiredPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? StorageUtil.noPermissions : Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? readStoragePermissions : legacyStoragePermissions;
    }

    /**
     * Writes the recording prefs once, while no frame rate is stored, so later onCreates keep the
     * user's choices. The indexes require at least 4 frame rates, 6 bit rates and 3 resolutions;
     * shorter arrays throw ArrayIndexOutOfBoundsException.
     */
    private void loadMediaDefaults() {
        AppPref preference = AppPref.getInstance(this);
        resolutionOptions = getResources().getStringArray(R.array.resolution_array);
        framerateOptions = getResources().getStringArray(R.array.frame_rate_array);
        bitrateOptions = getResources().getStringArray(R.array.bit_rate_array);
        avcProfileOptions = getResources().getStringArray(R.array.avc_profile_array);
        iframeOptions = getResources().getStringArray(R.array.i_frame_array);
        channelCountOptions = getResources().getStringArray(R.array.audio_channels);
        // The option arrays are loaded before this early return, so the fields are filled on every
        // call even when the defaults are already stored.
        if (!preference.getValue(AppPref.PREF_VIDEO_FRAMERATE, "").isEmpty()) return;
        preference.setValue(AppPref.PREF_VIDEO_FRAMERATE, framerateOptions[3]);
        preference.setValue(AppPref.PREF_VIDEO_IFRAME, iframeOptions[0]);
        preference.setValue(AppPref.PREF_VIDEO_BITRATE, bitrateOptions[5]);
        preference.setValue(AppPref.PREF_VIDEO_IS_LANDSCAPE, false);
        preference.setValue(AppPref.PREF_VIDEO_AVC_PROFILE, "Default");
        preference.setValue(AppPref.PREF_VIDEO_RESOLUTION, resolutionOptions[2]);
        preference.setValue(AppPref.PREF_AUDIO_CHANNELCOUNT, channelCountOptions[0]);
    }

    /**
     * TransparentActivity gets IS_OVERLAY_PERMISSION true here; the accessibility hint passes
     * false through the same extra.
     */
    private void showOverlayPermissionHint() {
        Intent intent = new Intent(this, TransparentActivity.class);
        intent.putExtra("IS_OVERLAY_PERMISSION",  true);
        startActivity(intent);
    }

    /**
     * Marks the toggle as touched on ACTION_UP, then forwards the event to the button's own
     * onTouchEvent so it still toggles. The check change that the click causes therefore sees the
     * flag set, while programmatic setChecked calls see it false.
     */
    private boolean onAutomaticToggleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_MOVE) {
            isAutomaticToggleTouched = true;
        }
        return toggleAutomaticScroll.onTouchEvent(event);
    }

    /**
     * Turning on waits for runIfPermitted before enableAutomaticScroll. Turning off stops the
     * service, unchecks global view (which runs its unchecked branch) and stores the off flag. The
     * flag is cleared on return, so an action that runs later from the permission callback reads
     * it as false.
     */
    private void onAutomaticToggleChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            runIfPermitted(this::enableAutomaticScroll);
        } else {
            disableAutomaticScroll();
            toggleGlobalView.setChecked(false);
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
            appPref.setValue("IS_ACTIVE_SCROLLING", false);
            if (isAutomaticToggleTouched) {
                PhUtils.onHappyMoment(this, 500);
            }
        }
        isAutomaticToggleTouched = false;
    }

    /**
     * Same touch marking as the automatic toggle, for the global view toggle.
     */
    private boolean onGlobalToggleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_MOVE) {
            isGlobalToggleTouched = true;
        }
        return toggleGlobalView.onTouchEvent(event);
    }

    /**
     * The toggle is normally already checked when this runs, so setChecked(true) fires no listener
     * again. A running AutomaticScrollService first reloads its preferences and then shows its
     * overlays, so the overlays use the flags stored just above.
     */
    private void enableGlobalScroll() {
        appPref.setValue("IS_ACTIVE_SCROLLING", true);
        toggleGlobalView.setChecked(true);
        clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary_border));
        appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        if (AppUtils.isServiceRunning(MainActivity.this, AutomaticScrollService.class)) {
            AutomaticScrollService.getInstance().reloadPreferences();
            AutomaticScrollService.getInstance().showOverlays(MainActivity.this);
        }
        if (isGlobalToggleTouched) {
            PhUtils.sendEvent("global_scroll");
        }
    }

    /**
     * Global view depends on automatic scroll. If automatic scroll is off, the toggle is forced
     * back to off and a toast explains why.
     */
    private void onGlobalToggleChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (toggleAutomaticScroll.isChecked()) {
                runIfPermitted(this::enableGlobalScroll);
            } else {
                if (AppUtils.isServiceRunning(MainActivity.this, AutomaticScrollService.class)) {
                    AutomaticScrollService.getInstance().hideOverlays();
                }

                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(MainActivity.this, getString(R.string.please_enable_automatic_scroll_first), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Re-enters this listener with isChecked false. The nested call runs the unchecked
                // branch, including the happy-moment call when the toggle was touched, and clears
                // the touch flag before the outer call finishes.
                toggleGlobalView.setChecked(false);
                clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
                appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
            }
        } else {
            // Turning global view off also ends a recording in progress. It stops recording in the
            // service, broadcasts stop_screen_recording_ and sends ACTION_STOP_RECORDING to the
            // foreground service, but that last step happens only while both permissions are held.
            appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
            if (AppUtils.isServiceRunning(MainActivity.this, AutomaticScrollService.class)) {
                if (AutomaticScrollService.recordingRunning) {
                    AutomaticScrollService.getInstance().stopRecording();
                    sendBroadcast(new Intent("stop_screen_recording_"));
                    Intent serviceIntent = new Intent(this, NotificationForeGroundService.class);
                    serviceIntent.setAction("ACTION_STOP_RECORDING");
                    if (PermissionUtil.canDrawOverlays(getApplicationContext()) && PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                    }
                }
                AutomaticScrollService.getInstance().hideOverlays();
            }
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
            if (isGlobalToggleTouched) {
                PhUtils.onHappyMoment(this, 500);
            }
        }
        isGlobalToggleTouched = false;
    }

    /**
     * Runs on the AsyncTask worker thread through doInBackground. It skips the migration once
     * IS_COPY_OLD_DATA is true.
     */
    private void copyOldDataIfNeeded() {
        if (!AppPref.getInstance(this).getValue("IS_COPY_OLD_DATA", false)) {
            AppUtils.migrateOldData(this);
        }
    }


    /**
     * Shows a blocking dialog while old data is copied on a background thread. The result is
     * always FALSE. The dialog is dismissed only if one was shown. A task started while another
     * copy runs is cancelled before it copies.
     */
    public class CopyOldDataTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            copyOldDataIfNeeded();
            return Boolean.FALSE;
        }

        @Override
        protected void onPostExecute(Boolean isDone) {
            // A task cancelled in onPreExecute gets onCancelled rather than this method, so it
            // neither clears copyingOldData nor dismisses the dialog of the task still running.
            super.onPostExecute(isDone);
            copyingOldData = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            if (copyingOldData) {
                cancel(false);
                return;
            }
            copyingOldData = true;
            if (!MainActivity.this.isFinishing()) {
                // No dialog is created while the activity is finishing, so loadingDialog keeps any
                // earlier value or stays null.
                loadingDialog = DialogHelper.createAndShowDialog(MainActivity.this);
            }
            super.onPreExecute();
        }

    }

    /**
     * One of the accessibility dialog's actions. Unchecking automatic scroll fires its listener,
     * which stops the service and turns global view off.
     */
    private void onAutomaticOffClicked(View v) {
        toggleAutomaticScroll.setChecked(false);
        toggleGlobalView.setChecked(false);
        clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
        appPref.setValue("IS_ACTIVE_SCROLLING", false);
    }

    private void showAccessibilityHint() {
        Intent intent = new Intent(this, TransparentActivity.class);
        intent.putExtra("IS_OVERLAY_PERMISSION",  false);
        startActivity(intent);
    }

    /**
     * The settings screen returns to onActivityResult with code 12. The hint is posted 500 ms
     * later on the current thread's looper even when starting settings throws, because the
     * exception is swallowed.
     */
    private void openAccessibilitySettings(View v) {
        try {
            Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            PhUtils.ignoreNextAppStart();
            startActivityForResult(accessibilityIntent, 12);
        } catch (Exception ignored) {

        }
        new Handler().postDelayed(this::showAccessibilityHint, 500);
    }

    /**
     * One of the overlay dialog's actions. It stores global scroll as off before unchecking, then
     * lets the toggle listeners do the rest.
     */
    private void disableAllScrolling(View v) {
        appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
        toggleAutomaticScroll.setChecked(false);
        toggleGlobalView.setChecked(false);
        clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
    }

    /**
     * Code 11 brings the result back to enableAutomaticScroll in onActivityResult.
     */
    private void requestOverlayPermission(View v) {
        requestOverlayPermissionForResult(11);
    }

    @OnClick
    public void onViewClicked(View view) {
        // The start/stop-autoscroll and add-app cases ignore a click that comes less than 1500 ms
        // after the last accepted one. For example, an accepted click at 10000 ms of elapsed time
        // makes a click at 11200 ms return early, while one at 11600 ms goes through.
        switch (view.getId()) {
            case R.id.iv_end:
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.iv_in_app:
                PhUtils.showPremiumOffering(this,"from_main_toolbar");
                break;
            case R.id.iv_rate_app:
                PhUtils.showRateDialog(getSupportFragmentManager());
                break;
            case R.id.iv_app_info:
                openInformation();
                break;
            case R.id.cl_add_app:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openSelectedApps();
                break;
            case R.id.cl_action_start_stop_autoscroll:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openSettings();
                break;
            case R.id.cl_action_start_stop_touch:
                launchActivity(new Intent(this, ThemeActivity.class));
                break;
        }
    }

    /**
     * Called from the denied-permission dialog with the permissions and the request code. The app
     * settings screen is opened with that same code, so onActivityResult re-checks cases 14 and 15
     * when the user comes back.
     */
    private void onPermissionDialogAction(String[] permissions, int requestCode, View view) {
        // Step 1: Check if we should show rationale or not
        if (!PermissionUtil.shouldShowPermissionRationale(this, permissions)) {
            // Step 2: Permissions denied with "Don't ask again"
            AppUtils.openAppSettings(this, requestCode);
        } else {
            // Step 3: Request permissions directly
            PermissionUtil.requestPermissionsFromActivity(this, permissions, requestCode);
        }
    }

    /**
     * No-op used as the denied dialog's other action, so that choice only closes the dialog.
     */
    private void ignoreClick(View v) {

    }

    /**
     * appPref must be assigned before restoreToggleState, initScrollCoordinates, the receiver and
     * the media defaults, since they all read or write it. The toolbar is padded by the status bar
     * height because the status bar is transparent.
     */
    private void init() {
        // Caches the accessibility state in a static field of StorageUtil at startup.
        StorageUtil.accessibilityServiceEnabled = PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext());
        readComeFromDemoExtra();
        setTransparentStatusBar();
        setupToolbar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        scheduleNotificationWork();
        setupRateButton();
        setupDrawer();

        appPref = AppPref.getInstance(this);

        restoreToggleState();

        initScrollCoordinates();
        registerScrollReceiver();
        loadMediaDefaults();
    }

    private void openInformation() {
        launchActivity(new Intent(this, InformationActivity.class));
    }

    /**
     * Opens the recordings browser filtered to mp4 files when storage access is held. Otherwise it
     * requests the permissions with code 15, whose result calls this method again.
     */
    private void recordVideo() {
        if (PermissionUtil.hasAllPermissions(this, requiredPermissions())) {
            Intent mIntent = new Intent(this, ScreenShotAndRecordingActivity.class);
            mIntent.putExtra("VIEW_TYPE", "mp4");
            mIntent.putExtra("VIEW_PATH", StorageUtil.getVideosDir(this));
            launchActivity(mIntent);
        } else {
            PermissionUtil.requestPermissionsFromActivity(this, requiredPermissions(), 15);
        }
    }

    /**
     * Same flow as recordVideo for jpg and png screenshots, using code 14.
     */
    private void takeScreenshot() {
        if (PermissionUtil.hasAllPermissions(this, requiredPermissions())) {
            Intent mIntent = new Intent(this, ScreenShotAndRecordingActivity.class);
            mIntent.putExtra("VIEW_TYPE", "jpg,png");
            mIntent.putExtra("VIEW_PATH", StorageUtil.getScreenshotsDir(this));
            launchActivity(mIntent);
        } else {
            PermissionUtil.requestPermissionsFromActivity(this, requiredPermissions(), 14);
        }
    }

    /**
     * The value is used as minutes, not milliseconds. The work is unique, so an onCreate while a
     * reminder is pending adds no other request. Any failure is only printed.
     */
    private void scheduleNotificationWork() {
        try {
            long initialDelayMinutes = AppUtils.minutesUntilNextSlot();

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationWorkStart.class)
                    .setInitialDelay(initialDelayMinutes, TimeUnit.MINUTES)
                    .build();

            // The unique work name is the worker's class name; ExistingWorkPolicy.KEEP leaves a
            // pending request in place and drops the new one.
            WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(NotificationWorkStart.class.getName(), ExistingWorkPolicy.KEEP, workRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRateButton() {
        ivRateApp.setVisibility(View.VISIBLE);
    }

    private void setupDrawer() {
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState runs after the listener is added so the drawer indicator matches the drawer's
        // current open or closed state.
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
    }

    private void openSelectedApps() {
        launchActivity(new Intent(this, SelectedAppsActivity.class));
    }

    private void openSettings() {
        // The extras tell SettingActivity it was opened from the home screen and not from the
        // splash screen.
        Intent mIntent = new Intent(this, SettingActivity.class);
        mIntent.putExtra("EXPLICIT_SPLASH_INTENT", false);
        mIntent.putExtra("IS_COME_FROM_HOME", true);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity(mIntent);
    }

    private void setupToolbar() {
        ivInApp.setVisibility(View.VISIBLE);
        ivEnd.setVisibility(View.VISIBLE);
        ivAppInfo.setVisibility(View.VISIBLE);

        // getSupportActionBar may return null when no action bar is set, so it is checked before
        // use.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Registered once from init and unregistered in onDestroy; the two actions let services switch
     * the toggles off while this screen exists.
     */
    private void registerScrollReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_SCROLL");
        filter.addAction("ACTION_STOP_MAIN_SERVICE_SWITCH");
        scrollReceiver = new ScrollActionReceiver();
        AppUtils.registerReceiverCompat(this,scrollReceiver,filter);
    }

    /**
     * Runs on the main thread, so it can change the toggles directly.
     */
    private class ScrollActionReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "ACTION_STOP_MAIN_SERVICE_SWITCH":
                    if (toggleAutomaticScroll != null) {
                        // Unchecking fires onAutomaticToggleChecked, which also turns global view
                        // off; the flag is still written here because disableAutomaticScroll
                        // writes it only while both permissions are held.
                        toggleAutomaticScroll.setChecked(false);
                        appPref.setValue("IS_ACTIVE_SCROLLING", false);

                    }
                    break;

                case "ACTION_CLOSE_SCROLL":
                    if (toggleGlobalView != null) {
                        // Unchecking fires onGlobalToggleChecked with false, which also ends any
                        // recording and hides the overlays.
                        toggleGlobalView.setChecked(false);
                        clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
                        appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
                    }
                    break;
            }
        }
    }

    /**
     * Zero means unset, so only missing values get defaults: the screen centre for the touch point
     * and one fourteenth of the screen for the speed steps. For example, a 1080x2400 screen stores
     * 540 and 1200, and with integer division 77 and 171. A stored value of exactly 0 is replaced
     * the same way.
     */
    private void initScrollCoordinates() {
        if (appPref.getValue("X_COORDINATE", 0) == 0) {
            appPref.setValue("X_COORDINATE", ScreenUtil.getScreenWidth(this) / 2);
        }
        if (appPref.getValue("Y_COORDINATE", 0) == 0) {
            appPref.setValue("Y_COORDINATE", ScreenUtil.getScreenHeight(this) / 2);
        }
        if (appPref.getValue("X_SPEED_COORDINATE", 0) == 0) {
            appPref.setValue("X_SPEED_COORDINATE", ScreenUtil.getScreenWidth(this) / 14);
        }
        if (appPref.getValue("Y_SPEED_COORDINATE", 0) == 0) {
            appPref.setValue("Y_SPEED_COORDINATE", ScreenUtil.getScreenHeight(this) / 14);
        }
    }

    /**
     * Called from init and from every onResume. The listeners are attached at the end, so the
     * first call's setChecked changes fire nothing, but on later calls the listeners are already
     * set and every change they see runs the full on/off logic.
     */
    private void restoreToggleState() {
        if (appPref.getValue("IS_ACTIVE_SCROLLING", false)) {
            // A stored on flag is honoured only while accessibility is enabled; otherwise it is
            // reset to off.
            if (PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                toggleAutomaticScroll.setChecked(true);
            } else {
                toggleAutomaticScroll.setChecked(false);
                appPref.setValue("IS_ACTIVE_SCROLLING", false);
            }
        } else {
            toggleAutomaticScroll.setChecked(false);
            toggleGlobalView.setChecked(false);
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
        }

        // Global view is checked only when automatic scroll is checked, but the border background
        // follows the stored flag alone.
        if (appPref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
            if (toggleAutomaticScroll.isChecked()) {
                toggleGlobalView.setChecked(true);
            }
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary_border));
        } else {
            toggleGlobalView.setChecked(false);
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_primary));
        }

        toggleAutomaticScroll.setOnTouchListener(this::onAutomaticToggleTouch);
        toggleAutomaticScroll.setOnCheckedChangeListener(this::onAutomaticToggleChecked);
        toggleGlobalView.setOnTouchListener(this::onGlobalToggleTouch);
        toggleGlobalView.setOnCheckedChangeListener(this::onGlobalToggleChecked);

        // Button sizes are rewritten on every call.
        initButtonSizes();
    }

    /**
     * Checks the overlay permission first, then accessibility, and shows the matching dialog for
     * the first one missing. With both held it starts the service and checks both toggles.
     * Checking global view fires its listener, which goes through runIfPermitted to
     * enableGlobalScroll. The settings screen opens while FIRST_TIME_OPEN_SETTING is false; that
     * flag is not set here.
     */
    private void enableAutomaticScroll() {
        if (PermissionUtil.canDrawOverlays(getApplicationContext())) {
            if (!PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                showAccessibilityDialog();
            } else {
                startScrollService();
                toggleAutomaticScroll.setChecked(true);
                toggleGlobalView.setChecked(true);
                appPref.setValue("IS_ACTIVE_SCROLLING", true);
                if (!appPref.getValue("FIRST_TIME_OPEN_SETTING", false)) {
                    launchActivity(new Intent(this, SettingActivity.class));
                }
                if (isAutomaticToggleTouched) {
                    PhUtils.sendEvent("automatic_scroll");
                }
            }
        } else {
            showOverlayDialog();
        }
    }

    /**
     * Sends STOP_SERVICE and clears the flag only while both permissions are held; otherwise
     * nothing is sent or written.
     */
    private void disableAutomaticScroll() {
        if (PermissionUtil.canDrawOverlays(getApplicationContext()) && PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
            Intent serviceIntent = new Intent(this, NotificationForeGroundService.class);
            serviceIntent.setAction("STOP_SERVICE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
            appPref.setValue("IS_ACTIVE_SCROLLING", false);
        }
    }

    private void showAccessibilityDialog() {
        // Passes onAutomaticOffClicked and openAccessibilitySettings to DialogHelper as the
        // dialog's two button actions.
        DialogHelper.showConfirmDialog(this, this::onAutomaticOffClicked, this::openAccessibilitySettings);
    }

    private void showOverlayDialog() {
        // Passes disableAllScrolling and requestOverlayPermission to DialogHelper as the dialog's
        // two button actions.
        DialogHelper.showConfirmDialogAlt(this, this::disableAllScrolling, this::requestOverlayPermission);
    }

    private void showPermissionRationale(int permissionCode, String[] permissions, String title, String message) {
        // Any denied-permission dialog already shown is hidden before the new one is created.
        PermissionUtil.hideDeniedPermissionDialog();
        PermissionUtil.showPermissionDeniedDialog(this, title, message, (v) -> onPermissionDialogAction(permissions, permissionCode, v), this::ignoreClick);
    }

    /**
     * super is not called. When the drawer is closed and PhUtils returns false, back does nothing.
     * When it returns true, finishAffinity closes every activity in this task.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return; // Important: return early
        }

        if (PhUtils.onMainActivityBackPressed(this)) {
            finishAffinity();
        }
    }

    /**
     * The package: URI opens this app's own overlay page. If starting settings throws, the hint is
     * never posted, because the postDelayed call sits after it in the try block.
     */
    public void requestOverlayPermissionForResult(int overlayRequestCode) {
        try {
            Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            overlayIntent.setData(Uri.parse("package:" + getPackageName()));
            PhUtils.ignoreNextAppStart();
            startActivityForResult(overlayIntent, overlayRequestCode);
            int delay = 500;
            if (!overlayPermissionPromptShown) {
                overlayPermissionPromptShown = true;
                delay = 1000;
            }
            new Handler().postDelayed(this::showOverlayPermissionHint, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These initializers and the permission requester run before super.onCreate, so they are
        // ready before BaseActivity sets up the layout and init runs.
        ProcessInitializer.process(this);
        AppInitializer.initialize(this);

        permissionRequester = new MultiplePermissionsRequester(this, PermissionRequests.getPermissions());

        super.onCreate(savedInstanceState);
        init();
        PhUtils.sendEvent("main_screen");
    }

    @Override
    protected void onDestroy() {
        // scrollReceiver is null if init never reached registration, and unregistering a receiver
        // that was never registered would throw.
        if (scrollReceiver != null) {
            unregisterReceiver(scrollReceiver);
        }
        super.onDestroy();
    }

    /**
     * Each item starts its own flow. The drawer is closed afterwards in every case, and true marks
     * the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_in_app) {
            PhUtils.showPremiumOffering(this,"from_drawer");
        } else if (id == R.id.nav_share_my_app) {
            PhUtils.shareMyApp(this);
        } else if (id == R.id.nav_rate_us) {
            PhUtils.showRateDialog(getSupportFragmentManager());
        } else if (id == R.id.nav_support) {
            PhUtils.sendEmail(this);
        } else if (id == R.id.nav_privacy_policy) {
            PhUtils.showPrivacyPolicy(this);
        } else if (id == R.id.nav_terms_and_conditions) {
            PhUtils.showTermsAndConditions(this);
        } else if (id == R.id.nav_screenShot) {
            takeScreenshot();
        } else if (id == R.id.nav_screen_record) {
            recordVideo();
        }else if (id == R.id.nav_consent) {
            PhUtils.showConsentDialog(this);
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item calls super.onBackPressed, which skips the drawer and exit logic
        // of the override above. The result still comes from super.onOptionsItemSelected.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Counts the granted entries. For example, 2 requested and 1 granted gives 1 against
            // 2, so the rationale dialog is shown. An empty result, as from a cancelled request,
            // compares equal but is stopped by the length check.
            case 14: {
                List<String> resultPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        resultPermissions.add(permissions[i]);
                    }
                }
                if (resultPermissions.size() == grantResults.length) {
                    // All permissions are granted
                    if (grantResults.length > 0) {
                        takeScreenshot();
                    }
                } else {
                    showPermissionRationale(requestCode, requiredPermissions(), getString(R.string.permission_required), getString(R.string.please_allow_to_storage_permission));
                }
                break;
            }
            // Same counting as case 14, but a full grant retries recordVideo.
            case 15: {
                List<String> resultPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        resultPermissions.add(permissions[i]);
                    }
                }

                if (resultPermissions.size() == grantResults.length) {
                    // All permissions are granted
                    if (grantResults.length > 0) {
                        recordVideo();
                    }
                } else {
                    // Handle permissions denied
                    showPermissionRationale(requestCode, requiredPermissions(), getString(R.string.permission_required), getString(R.string.please_allow_to_storage_and_camera_permission));
                }
                break;
            }
            // Codes 11 and 12 retry the overlay and accessibility steps in the same way as
            // onActivityResult.
            case 11:
                enableAutomaticScroll();
                break;
            case 12:
                if (PermissionUtil.canDrawOverlays(getApplicationContext()) && PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                    toggleAutomaticScroll.setChecked(true);
                    startScrollService();
                } else {
                    enableAutomaticScroll();
                }
                break;
        }
    }

    @Override
    public void selectApp(SelectedApp selectedApp, int position) {
        Intent intent = new Intent(MainActivity.this, AppSettingActivity.class);
        intent.putExtra(StorageUtil.selectedAppDataKey, selectedApp);
        intent.putExtra("IS_COME_FROM_SELECTED_APP", true);
        launchActivity(intent);
    }

    @Override
    public void openApp(SelectedApp selectedApp, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                // Back from accessibility settings: with both permissions held, both toggles are
                // checked and both services are started. Otherwise enableAutomaticScroll shows the
                // dialog for whichever permission is still missing.
                if ((PermissionUtil.canDrawOverlays(getApplicationContext()) && PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext()))) {
                    toggleAutomaticScroll.setChecked(true);
                    toggleGlobalView.setChecked(true);
                    startScrollService();
                    startService(new Intent(this, AutomaticScrollService.class));
                } else {
                    enableAutomaticScroll();
                }
                break;

            case 11:
                enableAutomaticScroll();
                break;
            // Back from app settings after a screenshot denial. takeScreenshot re-checks, and on
            // API 29 and later a granted read permission also starts the old-data copy.
            case 14:
                takeScreenshot();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (PermissionUtil.hasAllPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        new CopyOldDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                break;

            // Same as case 14 for the recording flow.
            case 15:
                recordVideo();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (PermissionUtil.hasAllPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        new CopyOldDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // TIRAMISU is the first level where requiredPermissions is empty.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            // The copy starts only while IS_COPY_OLD_DATA is false and read storage is held on API
            // 29 and later; the task itself also refuses to run twice.
            if (PermissionUtil.hasAllPermissions(this, requiredPermissions())) {
                if (!AppPref.getInstance(this).getValue("IS_COPY_OLD_DATA", false)) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        if (PermissionUtil.hasAllPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            new CopyOldDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            }
        }

        // These setChecked calls fire the toggle listeners attached in restoreToggleState. For
        // example, losing accessibility unchecks automatic scroll, and its listener then turns
        // global view off.
        if (!PermissionUtil.canDrawOverlays(getApplicationContext()) || !PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
            toggleAutomaticScroll.setChecked(false);
        } else if (appPref.getValue("IS_ACTIVE_SCROLLING", false)) {
            toggleAutomaticScroll.setChecked(true);
            if (appPref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
                if (AppUtils.isServiceRunning(MainActivity.this, AutomaticScrollService.class)) {
                    // Broadcast only to a running service, and only while global scroll is stored
                    // as on.
                    sendBroadcast(new Intent("view_visible"));
                }
                toggleGlobalView.setChecked(true);
            } else {
                toggleGlobalView.setChecked(false);
            }
        }

        // With an active purchase, the rate icon becomes a gift icon, the premium entries are
        // hidden and the support item is relabelled as share.
        if (PhUtils.hasActivePurchase()) {
            ivRateApp.setImageResource(R.drawable.ic_gift);
            ivInApp.setVisibility(View.GONE);
            findMenuItem(R.id.nav_in_app).setVisible(false);
            findMenuItem(R.id.nav_support).setTitle(R.string.share_my_app);
            findMenuItem(R.id.nav_consent).setVisible(false);
            ivHandAdsFree.setVisibility(View.VISIBLE);
        } else {
            ivHandAdsFree.setVisibility(View.GONE);
            if (!PhUtils.isConsentAvailable()) {
                findMenuItem(R.id.nav_consent).setVisible(false);
            }
        }

        // Runs after the checks above, so it sees the flags those listeners just wrote.
        restoreToggleState();

        super.onResume();
    }

    /**
     * getDimension returns pixels as a float, and the int cast drops the fraction. For example,
     * 52.5 px is stored as 52 under the matching SIZE key.
     */
    private void initButtonSizes() {
        int smallDim = (int) getApplicationContext().getResources().getDimension(R.dimen._20dp);
        int mediumDim = (int) getApplicationContext().getResources().getDimension(R.dimen._30dp);
        int largeDim = (int) getApplicationContext().getResources().getDimension(R.dimen.large_size);
        int extraLarge = (int) getApplicationContext().getResources().getDimension(R.dimen._40dp);
        appPref.setValue("SMALL_SIZE", smallDim);
        appPref.setValue("MEDIUM_SIZE", mediumDim);
        appPref.setValue("LARGE_SIZE", largeDim);
        appPref.setValue("EXTRA_LARGE_SIZE", extraLarge);
    }

}
