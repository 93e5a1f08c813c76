/*
 * Settings screen for the floating scroll overlay. Each checkbox and the size radio group writes a
 * visibility or size value to AppPref. While the overlay is visible and no recording runs,
 * AutomaticScrollService is then made to reload those values and redraw. onCreateView binds the
 * views and fills them from stored values before it attaches listeners, so the initial setChecked
 * calls write nothing. The recording and screenshot boxes store their value only once the
 * API-dependent permissions are held; otherwise they request them with codes 13 and 14 and finish
 * in onRequestPermissionsResult, while onResume rechecks permissions and accessibility state on
 * every return.
 */
package com.sm.autoscroll.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.autoscroll.util.AccessibilityChecker;
import app.autoscroll.util.AppUtils;
import app.autoscroll.util.DialogHelper;
import app.autoscroll.util.PermissionUtil;
import app.autoscroll.util.StorageUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.module.ph.PhUtils;
import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.service.AutomaticScrollService;
import com.sm.autoscroll.service.PermissionService;

import java.util.ArrayList;
import java.util.List;

public class WidgetFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onCreateView and returned by getInstance. It is not cleared in onDestroyView.
     */
    private static WidgetFragment instance;
    @BindView(R.id.cbScreenshot)
    AppCompatCheckBox cbScreenshot;
    @BindView(R.id.cbScrollButton)
    AppCompatCheckBox cbScrollButton;
    @BindView(R.id.cbScrollJumpButton)
    AppCompatCheckBox cbScrollJumpButton;
    @BindView(R.id.cbScreenRecording)
    AppCompatCheckBox cbScreenRecording;
    @BindView(R.id.cbMovePage)
    AppCompatCheckBox cbMovePage;
    @BindView(R.id.rbSmall)
    AppCompatRadioButton rbSmall;
    @BindView(R.id.rbMedium)
    AppCompatRadioButton rbMedium;
    @BindView(R.id.rbLarge)
    AppCompatRadioButton rbLarge;
    @BindView(R.id.rbExtraLarge)
    AppCompatRadioButton rbExtraLarge;
    @BindView(R.id.cbSetting)
    AppCompatCheckBox cbSetting;
    @BindView(R.id.cbHome)
    AppCompatCheckBox cbHome;
    @BindView(R.id.cbAutoCollapse)
    AppCompatCheckBox cbAutoCollapse;
    @BindView(R.id.rgViewSize)
    RadioGroup rgViewSize;
    @BindView(R.id.swAudioRecord)
    SwitchCompat swAudioRecord;
    @BindView(R.id.clSound)
    ConstraintLayout clSound;
    private Unbinder unbinder;
    /**
     * Kept in step with the stored SCROLL_VIEW_SIZE value by setupViewSizeRadio and
     * onViewSizeChanged.
     */
    private String scrollViewSize = "SCROLL_VIEW_SIZE_MEDIUM";
    /**
     * Held so showToast can cancel the previous toast before showing a new one.
     */
    private Toast toast;
    /**
     * Permission sets chosen by API level in getRecordPermissions and getScreenshotPermissions.
     */
    private final String[] fullPermissions = new String[]{READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE, RECORD_AUDIO};
    private final String[] readAudioPermissions = new String[]{READ_EXTERNAL_STORAGE,
            RECORD_AUDIO};
    private final String[] storagePermissions = new String[]{READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE};

    private final String[] readStoragePermission = new String[]{READ_EXTERNAL_STORAGE};
    private AppPref appPref;

    /**
     * On the first open (FIRST_TIME_OPEN_SETTING false), writes defaults: scroll, jump, tab-move,
     * setting and home buttons on, and continuous scrolling on. Auto-collapse is on only when the
     * accessibility service is off. Every checkbox is then set from storage, so the reads below
     * decide the final state of each box.
     */
    private void loadSettings() {
        boolean isFirstTime = appPref.getValue("FIRST_TIME_OPEN_SETTING", false);
        if (!isFirstTime) {
            appPref.setValue("VISIBLE_SCROLL_BUTTON", true);
            appPref.setValue("VISIBLE_JUMP_BUTTON", true);
            appPref.setValue("CONTINUE_SCROLLING", true);
            cbScrollButton.setChecked(true);
            cbScrollJumpButton.setChecked(true);
            appPref.setValue("FIRST_TIME_OPEN_SETTING", true);
            appPref.setValue("VISIBLE_TAB_MOVE_BUTTON", true);
            cbMovePage.setChecked(true);
            appPref.setValue("VISIBLE__SETTING_BUTTON", true);
            appPref.setValue("VISIBLE_HOME_BUTTON", true);
            boolean showExtraButtons = !isAccessibilityEnabled();
            cbSetting.setChecked(showExtraButtons);
            cbHome.setChecked(showExtraButtons);
            appPref.setValue("VISIBLE_AUTO_COLLAPSE_BUTTON", showExtraButtons);
            cbAutoCollapse.setChecked(showExtraButtons);
        }
        // Runs before setCheckListeners in onCreateView, so none of these setChecked calls
        // triggers a preference write or service restart.
        cbScrollButton.setChecked(appPref.getValue("VISIBLE_SCROLL_BUTTON", false));
        cbScrollJumpButton.setChecked(appPref.getValue("VISIBLE_JUMP_BUTTON", false));
        cbMovePage.setChecked(appPref.getValue("VISIBLE_TAB_MOVE_BUTTON", false));
        cbScreenRecording.setChecked(appPref.getValue("VISIBLE_SCREEN_RECORDING_BUTTON", false));
        cbScreenshot.setChecked(appPref.getValue("VISIBLE_SCREEN_SHOT_BUTTON", false));
        cbSetting.setChecked(appPref.getValue("VISIBLE__SETTING_BUTTON", false));
        cbHome.setChecked(appPref.getValue("VISIBLE_HOME_BUTTON", false));
        cbAutoCollapse.setChecked(appPref.getValue("VISIBLE_AUTO_COLLAPSE_BUTTON", false));
    }

    /**
     * Unchecks the box matching the request code, then replaces any open denial dialog. In the new
     * dialog, the positive action asks again or opens app settings, and the negative action
     * unchecks the box.
     */
    private void showPermissionDialog(int requestCode, String[] permissions,
                                      String title,
                                      String content) {
        if (requestCode == 13) {
            cbScreenRecording.setChecked(false);
        } else if (requestCode == 14) {
            cbScreenshot.setChecked(false);
        }
        PermissionUtil.hideDeniedPermissionDialog();
        PermissionUtil.showPermissionDeniedDialog(getActivity(), title,
                content,
                v -> {
                    requestPermissions(permissions, requestCode, v);
                },
                v -> {
                    uncheckPermissionBox(requestCode, v);
                });
    }

    /**
     * Cancelling the previous toast keeps repeated rejected unchecks from stacking several
     * messages.
     */
    private void showToast() {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), getString(R.string.select_one_scroll_button), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Applies changed preferences at once by reloading and redrawing the service overlays. This
     * happens only while the overlay is visible and no recording is running.
     */
    private void restartScrollService() {
        if (AutomaticScrollService.getInstance().isOverlayVisible()
                && !AutomaticScrollService.recordingRunning) {
            AutomaticScrollService.getInstance().reloadPreferences();
            AutomaticScrollService.getInstance().showOverlays(getActivity());
        }
    }

    private boolean isAccessibilityEnabled() {
        return AccessibilityChecker.isServiceEnabled(getActivity());
    }

    public synchronized static WidgetFragment getInstance() {
        return instance;
    }

    /**
     * API 32 (S_V2) and up uses StorageUtil.audioPermissions, API 29 to 31 read storage plus
     * audio, and API 28 and below read and write storage plus audio. Example: API 30 is above P
     * (28) but below S_V2, so readAudioPermissions is returned.
     */
    private String[] getRecordPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            permissions = StorageUtil.audioPermissions;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissions = readAudioPermissions;
        } else {
            permissions = fullPermissions;
        }
        return permissions;
    }

    /**
     * Uses the same API bands as getRecordPermissions: StorageUtil.noPermissions from API 32, read
     * storage on API 29 to 31, and read plus write storage up to API 28.
     */
    private String[] getScreenshotPermissions() {
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            permission = StorageUtil.noPermissions;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permission = readStoragePermission;
        } else {
            permission = storagePermissions;
        }
        return permission;
    }

    /**
     * Listener for swAudioRecord. It stores the switch state without restarting the service.
     */
    private void saveAudioEnabled(CompoundButton buttonView, boolean isChecked) {
        appPref.setValue(AppPref.PREF_IS_AUDIO_ENABLE, isChecked);
    }

    @SuppressLint("NonConstantResourceId")
    private void onViewSizeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbSmall:
                scrollViewSize = "SCROLL_VIEW_SIZE_SMALL";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_SMALL");
                restartScrollService();
                break;
            case R.id.rbMedium:
                scrollViewSize = "SCROLL_VIEW_SIZE_MEDIUM";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_MEDIUM");
                restartScrollService();
                break;
            case R.id.rbLarge:
                scrollViewSize = "SCROLL_VIEW_SIZE_LARGE";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_LARGE");
                restartScrollService();
                break;
            case R.id.rbExtraLarge:
                scrollViewSize = "SCROLL_VIEW_SIZE_EXTRA_LARGE";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_EXTRA_LARGE");
                restartScrollService();
                break;
        }
    }

    /**
     * Positive action of the overlay dialog. It starts PermissionService and calls
     * PhUtils.ignoreNextAppStart before opening the settings screen from AccessibilityChecker with
     * request code 16.
     */
    private void openOverlaySettings(View v) {
        getActivity().startService(new Intent(getActivity(), PermissionService.class));
        PhUtils.ignoreNextAppStart();
        startActivityForResult(
                AccessibilityChecker.createSettingsIntent(getActivity(), getActivity().getPackageName()),
                16);
    }

    /**
     * Negative action of the overlay dialog. It stores both buttons as hidden, then
     * syncSettingButtons unchecks the boxes. Those unchecks reach onCheckedChanged, which writes
     * false again and restarts.
     */
    private void hideSettingButtons(View v) {
        appPref.setValue("VISIBLE__SETTING_BUTTON", false);
        appPref.setValue("VISIBLE_HOME_BUTTON", false);
        syncSettingButtons();
        restartScrollService();
    }

    /**
     * When PermissionUtil reports that no rationale should be shown, the request goes to the app
     * settings screen with the same request code instead of a system prompt.
     */
    private void requestPermissions(String[] permissions, int requestCode, View v) {
        if (!PermissionUtil.shouldShowPermissionRationale(getActivity(), permissions)) {
            AppUtils.openAppSettings(getActivity(), requestCode);
        } else {
            PermissionUtil.requestPermissionsFromActivity(getActivity(),
                    permissions, requestCode);
        }
    }

    private void uncheckPermissionBox(int requestCode, View v) {
        if (requestCode == 13) {
            cbScreenRecording.setChecked(false);
        } else if (requestCode == 14) {
            cbScreenshot.setChecked(false);
        }
    }

    /**
     * The sound section appears only when the record permissions are held and the recording box is
     * checked. The switch listener is attached after its state is restored, so restoring writes
     * nothing.
     */
    private void setupAudioControls() {
        swAudioRecord.setChecked(appPref.getValue(AppPref.PREF_IS_AUDIO_ENABLE, false));
        if (PermissionUtil.hasAllPermissions(getActivity(),
                getRecordPermissions())
                && cbScreenRecording.isChecked()) {
            clSound.setVisibility(View.VISIBLE);
        } else {
            clSound.setVisibility(View.GONE);
        }
        swAudioRecord.setOnCheckedChangeListener(this::saveAudioEnabled);
    }

    /**
     * With permissions held, stores the box state and shows the sound section. Otherwise the box
     * stays checked while request 13 runs, and only onRequestPermissionsResult writes the stored
     * value.
     */
    private void enableScreenRecording() {
        if (PermissionUtil.hasAllPermissions(getActivity(),
                getRecordPermissions())) {
            appPref.setValue("VISIBLE_SCREEN_RECORDING_BUTTON",
                    cbScreenRecording.isChecked());
            restartScrollService();
            clSound.setVisibility(View.VISIBLE);
        } else {
            PermissionUtil.requestPermissionsFromFragment(this,
                    getRecordPermissions(), 13);
        }

    }

    /**
     * Same flow as enableScreenRecording, using request code 14 and no sound section.
     */
    private void enableScreenshot() {
        if (PermissionUtil.hasAllPermissions(getActivity(),
                getScreenshotPermissions())) {
            appPref.setValue("VISIBLE_SCREEN_SHOT_BUTTON",
                    cbScreenshot.isChecked());
            restartScrollService();
        } else {
            PermissionUtil.requestPermissionsFromFragment(this,
                    getScreenshotPermissions(), 14);
        }

    }

    /**
     * All eight checkboxes share onCheckedChanged, which tells them apart by view id.
     */
    private void setCheckListeners() {
        cbScrollButton.setOnCheckedChangeListener(this);
        cbScrollJumpButton.setOnCheckedChangeListener(this);
        cbMovePage.setOnCheckedChangeListener(this);
        cbScreenRecording.setOnCheckedChangeListener(this);
        cbScreenshot.setOnCheckedChangeListener(this);
        cbSetting.setOnCheckedChangeListener(this);
        cbHome.setOnCheckedChangeListener(this);
        cbAutoCollapse.setOnCheckedChangeListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    private void setupViewSizeRadio() {
        final String size = appPref.getValue("SCROLL_VIEW_SIZE",
                "SCROLL_VIEW_SIZE_MEDIUM");
        switch (size) {
            case "SCROLL_VIEW_SIZE_SMALL":
                scrollViewSize = "SCROLL_VIEW_SIZE_SMALL";
                rbSmall.setChecked(true);
                break;
            case "SCROLL_VIEW_SIZE_MEDIUM":
                scrollViewSize = "SCROLL_VIEW_SIZE_MEDIUM";
                rbMedium.setChecked(true);
                break;
            case "SCROLL_VIEW_SIZE_LARGE":
                scrollViewSize = "SCROLL_VIEW_SIZE_LARGE";
                rbLarge.setChecked(true);
                break;
            case "SCROLL_VIEW_SIZE_EXTRA_LARGE":
                scrollViewSize = "SCROLL_VIEW_SIZE_EXTRA_LARGE";
                rbExtraLarge.setChecked(true);
                break;
        }
        rgViewSize.setOnCheckedChangeListener(this::onViewSizeChanged);
    }

    /**
     * Offers the overlay settings screen, or on cancel hides the setting and home buttons.
     */
    private void showOverlayPermissionDialog() {
        DialogHelper.showCancelDialog(getActivity(),
                this::openOverlaySettings,
                this::hideSettingButtons);
    }

    /**
     * Copies the stored setting and home values onto their boxes. Each box that changes fires
     * onCheckedChanged, which writes the value back, restarts the service and may show the overlay
     * dialog.
     */
    public void syncSettingButtons() {
        cbSetting.setChecked(appPref.getValue("VISIBLE__SETTING_BUTTON", false));
        cbHome.setChecked(appPref.getValue("VISIBLE_HOME_BUTTON", false));
    }

    /**
     * Checking the box runs onCheckedChanged, so it goes through enableScreenshot and its
     * permission check.
     */
    public void checkScreenshotBox() {
        cbScreenshot.setChecked(true);
    }

    /**
     * Checking the box runs onCheckedChanged, so it goes through enableScreenRecording and its
     * permission check.
     */
    public void checkScreenRecordingBox() {
        cbScreenRecording.setChecked(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every branch that changes a stored value also calls restartScrollService, so a visible
        // overlay picks up the change.
        switch (buttonView.getId()) {
            case R.id.cbScrollButton:
                // At least one of scroll and jump stays visible. Example: with both checked,
                // unchecking scroll saves false because jump is still on. Unchecking jump next
                // finds scroll off, so jump is re-checked and the toast shown; that re-check
                // re-enters here with isChecked true and saves true.
                if (isChecked || cbScrollJumpButton.isChecked()) {
                    appPref.setValue("VISIBLE_SCROLL_BUTTON",
                            cbScrollButton.isChecked());
                    restartScrollService();
                } else {
                    cbScrollButton.setChecked(true);
                    showToast();
                }
                break;
            case R.id.cbScrollJumpButton:
                if (isChecked || cbScrollButton.isChecked()) {
                    appPref.setValue("VISIBLE_JUMP_BUTTON",
                            cbScrollJumpButton.isChecked());
                    restartScrollService();
                } else {
                    cbScrollJumpButton.setChecked(true);
                    showToast();
                }
                break;
            case R.id.cbScreenshot:
                // Turning on may only start a permission request, while turning off saves false
                // straight away.
                if (isChecked) {
                    enableScreenshot();
                } else {
                    appPref.setValue("VISIBLE_SCREEN_SHOT_BUTTON", false);
                    restartScrollService();
                }
                break;
            case R.id.cbScreenRecording:
                if (isChecked) {
                    enableScreenRecording();
                } else {
                    appPref.setValue("VISIBLE_SCREEN_RECORDING_BUTTON", false);
                    restartScrollService();
                    clSound.setVisibility(View.GONE);
                }
                break;
            case R.id.cbMovePage:
                appPref.setValue("VISIBLE_TAB_MOVE_BUTTON",
                        cbMovePage.isChecked());
                restartScrollService();

                break;
            case R.id.cbSetting:
                // When accessibility is enabled and the stored pop-up value is still Deny (also
                // its default), turning the box on shows the overlay dialog. The box value is
                // saved either way.
                if (isChecked && isAccessibilityEnabled()) {
                    if (AppPref.getInstance(getActivity()).
                            getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Deny").equalsIgnoreCase("Deny")) {
                        showOverlayPermissionDialog();
                    }
                }
                appPref.setValue("VISIBLE__SETTING_BUTTON",
                        cbSetting.isChecked());
                restartScrollService();

                break;
            case R.id.cbHome:
                if (isChecked && isAccessibilityEnabled()) {
                    if (AppPref.getInstance(getActivity()).
                            getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Deny").equalsIgnoreCase("Deny")) {
                        showOverlayPermissionDialog();
                    }
                }
                appPref.setValue("VISIBLE_HOME_BUTTON",
                        cbHome.isChecked());
                restartScrollService();

                break;
            case R.id.cbAutoCollapse:
                appPref.setValue("VISIBLE_AUTO_COLLAPSE_BUTTON",
                        cbAutoCollapse.isChecked());
                restartScrollService();

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget, container, false);
        // Binding must come first because every helper below reads the bound views. appPref must
        // also be set before loadSettings, and listeners are attached only after values are
        // loaded.
        unbinder = ButterKnife.bind(this, view);
        instance = this;
        appPref = AppPref.getInstance(getActivity());
        loadSettings();
        setCheckListeners();
        setupViewSizeRadio();
        setupAudioControls();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the Unbinder kept in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All granted with a non-empty result checks and stores the box. An empty result, as from
        // an interrupted request, unchecks it. Any denial shows the dialog.
        if (requestCode == 13) { // screen recording
            // Collects the granted permissions; equal counts mean nothing was denied. Example: two
            // permissions with one denied gives 1 against 2, so the dialog path runs.
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    cbScreenRecording.setChecked(true);
                    appPref.setValue("VISIBLE_SCREEN_RECORDING_BUTTON", true);
                    clSound.setVisibility(View.VISIBLE);
                } else {
                    cbScreenRecording.setChecked(false);
                }
            } else {
                // From API 33 (TIRAMISU) the dialog uses the audio permission texts, and below it
                // the record texts. Both ask again for the same getRecordPermissions set.
                boolean isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
                if (isTiramisu) {
                    showPermissionDialog(requestCode, getRecordPermissions(),
                            getString(R.string.record_audio_permission),
                            getString(R.string.msg_record_permission));
                } else {
                    showPermissionDialog(requestCode, getRecordPermissions(),
                            getString(R.string.allow_record_permission),
                            getString(R.string.desc_record_permission));
                }

            }
        } else if (requestCode == 14) { // screenshot
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    cbScreenshot.setChecked(true);
                    appPref.setValue("VISIBLE_SCREEN_SHOT_BUTTON", true);
                } else {
                    cbScreenshot.setChecked(false);
                }
            } else {
                // A screenshot denial uses the storage permission texts at every API level.
                showPermissionDialog(requestCode, getScreenshotPermissions(), getString(R.string.storage_permission),
                        getString(R.string.screenshot_permission_msg));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With accessibility enabled, the setting and home values follow the stored pop-up value.
        // Deny, also the default, hides both; any other value shows both.
        if (isAccessibilityEnabled()) {
            if (AppPref.getInstance(getActivity()).
                    getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Deny").equalsIgnoreCase("Deny")) {
                AppPref.getInstance(getActivity()).setValue("VISIBLE__SETTING_BUTTON", false);
                AppPref.getInstance(getActivity()).setValue("VISIBLE_HOME_BUTTON", false);
            } else {
                AppPref.getInstance(getActivity()).setValue("VISIBLE__SETTING_BUTTON", true);
                AppPref.getInstance(getActivity()).setValue("VISIBLE_HOME_BUTTON", true);
            }
        }
        // Permissions may have been revoked while the screen was away. Without them the feature is
        // switched off in storage and its box unchecked; if the box was checked, that uncheck
        // fires onCheckedChanged once more.
        if (PermissionUtil.hasAllPermissions(getActivity(),
                getRecordPermissions())) {
            restartScrollService();
            clSound.setVisibility(cbScreenRecording.isChecked() ? View.VISIBLE : View.GONE);
        } else {
            appPref.setValue("VISIBLE_SCREEN_RECORDING_BUTTON", false);
            restartScrollService();
            clSound.setVisibility(View.GONE);
            cbScreenRecording.setChecked(false);
        }
        if (PermissionUtil.hasAllPermissions(getActivity(),
                getScreenshotPermissions())) {
            restartScrollService();
        } else {
            appPref.setValue("VISIBLE_SCREEN_SHOT_BUTTON", false);
            restartScrollService();
            cbScreenshot.setChecked(false);
        }
        // Brings the two boxes in line with the values that may have just been rewritten above.
        cbSetting.setChecked(appPref.getValue("VISIBLE__SETTING_BUTTON", false));
        cbHome.setChecked(appPref.getValue("VISIBLE_HOME_BUTTON", false));
    }
}
