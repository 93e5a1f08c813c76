/*
 * Shows and edits the auto-scroll settings of one app, received as a serialized SelectedApp in the
 * launching intent. init reads the extras, styles the toolbar and copies the stored values into a
 * switch, a checkbox and four seek bars. It installs the change listeners only after that, so the
 * initial fill does not count as an edit. Any user change clears isSaved; save writes the controls
 * back into the same SelectedApp, hands it to DatabaseRepository.updateAppsData and leaves the
 * screen. Back with unsaved edits shows a discard dialog, whose button marks the state saved and
 * re-enters onBackPressed.
 */
package com.sm.autoscroll.activities;

import com.sm.autoscroll.R;

import app.autoscroll.util.DialogHelper;
import app.autoscroll.util.StorageUtil;
import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

public class AppSettingActivity extends BaseActivity {
    /**
     * Settings object from the intent; saveSettings edits it in place before storing it. When it
     * is null the controls keep their layout defaults and save does nothing.
     */
    private SelectedApp settings;
    /**
     * True when the launcher set the selected-app flag; decides whether leaving returns normally
     * or restarts MainActivity in a new task.
     */
    private boolean isFromSelectedApp;
    /**
     * Starts true so backing out without touching anything skips the discard dialog.
     */
    private boolean isSaved = true;
    private DatabaseRepository settingsStore;
    @BindView(R.id.cbContinuous)
    AppCompatCheckBox cbContinuous;
    @BindView(R.id.ivArrowPages)
    AppCompatImageView ivArrowPages;
    @BindView(R.id.ivArrowScrolling)
    AppCompatImageView ivArrowScrolling;
    @BindView(R.id.clPages)
    ConstraintLayout clPages;
    @BindView(R.id.clScrolling)
    ConstraintLayout clScrolling;
    @BindView(R.id.clAppSetting)
    ConstraintLayout clAppSetting;
    @BindView(R.id.swAutomaticScroll)
    SwitchCompat swAutomaticScroll;
    @BindView(R.id.sbScrollingSpeed)
    AppCompatSeekBar sbScrollingSpeed;
    @BindView(R.id.sbStopScrollingTimeout)
    AppCompatSeekBar sbStopScrollingTimeout;
    @BindView(R.id.sbPagesDelay)
    AppCompatSeekBar sbPagesDelay;
    @BindView(R.id.sbJumpPagesDelay)
    AppCompatSeekBar sbJumpPagesDelay;
    @BindView(R.id.tvScrollingSpeedValue)
    AppCompatTextView tvScrollingSpeedValue;
    @BindView(R.id.tvStopScrollingTimeoutValue)
    AppCompatTextView tvStopScrollingTimeoutValue;
    @BindView(R.id.tvPagesDelayValue)
    AppCompatTextView tvPagesDelayValue;
    @BindView(R.id.tvJumpPagesDelayValue)
    AppCompatTextView tvJumpPagesDelayValue;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.clJumpPages)
    ConstraintLayout clJumpPages;
    @BindView(R.id.ivJumpArrowPages)
    AppCompatImageView ivJumpArrowPages;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters: readIntentExtras must fill settings before updateHeader and populateViews
     * read it. setupSeekBarListeners runs last so the setProgress and setChecked calls in
     * populateViews reach no listener.
     */
    private void init() {
        readIntentExtras();
        setTransparentStatusBar();
        // With a transparent status bar the toolbar would draw under it, so its top padding is
        // raised by the status bar height.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        updateHeader();
        setupPlaceholder();
        // getLayoutTransition returns null unless the container has a LayoutTransition, so the
        // layout must supply one; enabling CHANGING animates the resize when a section is shown or
        // hidden.
        clAppSetting.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // The repository is tied to this activity's lifecycle and is used here only by
        // saveSettings.
        settingsStore = new DatabaseRepository(getLifecycle());
        populateViews();
        setupSeekBarListeners();
    }

    private void populateViews() {
        if (settings != null) {
            // Stored flags are ints and only exactly 1 means on, so any other value, such as 0 or
            // 2, leaves the control off.
            if (settings.getIsActive() == 1) {
                swAutomaticScroll.setChecked(true);
            } else {
                swAutomaticScroll.setChecked(false);
            }

            if (settings.getContinuousPages() == 1) {
                cbContinuous.setChecked(true);
            } else {
                cbContinuous.setChecked(false);
            }

            sbScrollingSpeed.setProgress(settings.getScrollingSpeed());
            // The label reads getProgress rather than the stored value, so it shows what the bar
            // accepted after clamping to its range.
            tvScrollingSpeedValue.setText(
                    getString(R.string.speed_value)
                            .concat(" ")
                            .concat(String.valueOf(sbScrollingSpeed.getProgress()))
                            .concat(" ")
                            .concat(getString(R.string.speed_unit))
            );

            sbStopScrollingTimeout.setProgress(settings.getScrollingTimeout());
            tvStopScrollingTimeoutValue.setText(
                    getString(R.string.speed_value)
                            .concat(" ")
                            .concat(String.valueOf(sbStopScrollingTimeout.getProgress()))
                            .concat(" ")
                            .concat(getString(R.string.seconds))
            );

            sbPagesDelay.setProgress(settings.getDelayPages());
            tvPagesDelayValue.setText(
                    getString(R.string.speed_value)
                            .concat(" ")
                            .concat(String.valueOf(sbPagesDelay.getProgress()))
                            .concat(" ")
                            .concat(getString(R.string.seconds))
            );

            sbJumpPagesDelay.setProgress(settings.getJumpPageDelay());
            tvJumpPagesDelayValue.setText(
                    getString(R.string.speed_value)
                            .concat(" ")
                            .concat(String.valueOf(sbJumpPagesDelay.getProgress()))
                            .concat(" ")
                            .concat(getString(R.string.seconds))
            );
        }
    }

    private void updateHeader() {
        // Without settings the title keeps its layout text, but the save button is shown either
        // way.
        if (settings != null) tvToolbarTitle.setText(settings.getAppName());
        rlSave.setVisibility(View.VISIBLE);
    }

    private void setupSeekBarListeners() {
        sbScrollingSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user mark the screen dirty; the nested call caused by the
                // clamp below arrives with fromUser false.
                if (fromUser) {
                    isSaved = false;
                }

                // Speed is held at a minimum of 1. A drag to 0 calls setProgress(1), which
                // re-enters this method with progress 1, and the label, read from the bar rather
                // than from progress, shows 1 either way.
                if (progress <= 1) {
                    sbScrollingSpeed.setProgress(1);
                }
                tvScrollingSpeedValue.setText(
                        getString(R.string.speed_value)
                                .concat(" ")
                                .concat(String.valueOf(sbScrollingSpeed.getProgress()))
                                .concat(" ")
                                .concat(getString(R.string.speed_unit))
                );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sbStopScrollingTimeout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isSaved = false;
                }
                // The timeout and page delay labels use the callback's progress directly and apply
                // no minimum, so they show 0 when the bar is at 0.
                tvStopScrollingTimeoutValue.setText(
                        getString(R.string.speed_value)
                                .concat(" ")
                                .concat(String.valueOf(progress))
                                .concat(" ")
                                .concat(getString(R.string.seconds))
                );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbPagesDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isSaved = false;
                }
                tvPagesDelayValue.setText(
                        getString(R.string.speed_value)
                                .concat(" ")
                                .concat(String.valueOf(progress))
                                .concat(" ")
                                .concat(getString(R.string.seconds))
                );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sbJumpPagesDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    isSaved = false;
                }
                tvJumpPagesDelayValue.setText(
                        getString(R.string.speed_value)
                                .concat(" ")
                                .concat(String.valueOf(sbJumpPagesDelay.getProgress()))
                                .concat(" ")
                                .concat(getString(R.string.seconds))
                );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Checkbox and switch changes mark the screen dirty whether or not the user caused them,
        // which is why these listeners are installed after populateViews.
        cbContinuous.setOnCheckedChangeListener((compoundButton, isChecked) -> onContinuousChanged(compoundButton, isChecked));

        swAutomaticScroll.setOnCheckedChangeListener((compoundButton, isChecked) -> onAutoScrollChanged(compoundButton, isChecked));
    }

    @Override
    public void onBackPressed() {
        if (!isSaved) {
            // Ask before discarding unsaved changes
            DialogHelper.showImageDialog(
                    this,
                    R.drawable.img_discard_changes,
                    getString(R.string.discard_changes),
                    getString(R.string.changes_not_saved),
                    getString(R.string.discard),
                    this::onDiscardClick
            );
        } else {
            // When the selected-app flag is false, leaving restarts MainActivity: setFlags
            // replaces any earlier flags, then CLEAR_TASK with NEW_TASK clears the current task so
            // this screen cannot be reached with back.
            if (!isFromSelectedApp) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("EXPLICIT_SPLASH_INTENT", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * No ids are listed here; the generated binding attaches this handler to rlSave, ivBack,
     * tvScrolling, tvPages and tvJumpPages, and the switch routes by the clicked view's id.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSave:
                saveSettings();
                break;
            case R.id.tvScrolling:
                toggleSection(1);
                break;
            case R.id.tvPages:
                toggleSection(2);
                break;
            case R.id.tvJumpPages:
                toggleSection(3);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    private void setupPlaceholder() {
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // A missing extra leaves settings null, and the flag defaults to false, which selects
            // the MainActivity restart path on exit.
            settings = (SelectedApp) getIntent().getSerializableExtra(StorageUtil.selectedAppDataKey);
            isFromSelectedApp = getIntent().getBooleanExtra("IS_COME_FROM_SELECTED_APP", false);
        }
    }

    /**
     * Works as an accordion for three sections: 1 scrolling, 2 pages, 3 jump pages. All arrows
     * reset to 90 degrees; the chosen section then opens with its arrow at 270 and the other two
     * closed, or closes if it was already open. For example, toggleSection(2) with pages closed
     * shows clPages and hides the rest; calling it again hides clPages and leaves every arrow at
     * 90.
     */
    private void toggleSection(int type) {
        ivArrowPages.setRotation(90f);
        ivArrowScrolling.setRotation(90f);
        ivJumpArrowPages.setRotation(90f);

        if (type == 1) { // Scrolling
            if (clScrolling.getVisibility() == View.GONE) {
                ivArrowScrolling.setRotation(270f);
                clScrolling.setVisibility(View.VISIBLE);
                clPages.setVisibility(View.GONE);
                clJumpPages.setVisibility(View.GONE);
            } else {
                clScrolling.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            if (clPages.getVisibility() == View.GONE) {
                ivArrowPages.setRotation(270f);
                clPages.setVisibility(View.VISIBLE);
                clScrolling.setVisibility(View.GONE);
                clJumpPages.setVisibility(View.GONE);

            } else {
                clPages.setVisibility(View.GONE);
            }
        } else if (type == 3) {
            if (clJumpPages.getVisibility() == View.GONE) {
                ivJumpArrowPages.setRotation(270f);
                clPages.setVisibility(View.GONE);
                clScrolling.setVisibility(View.GONE);
                clJumpPages.setVisibility(View.VISIBLE);
            } else {
                clJumpPages.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both checked-change handlers ignore the new value; saveSettings reads the state from the
     * controls again.
     */
    private void onAutoScrollChanged(CompoundButton compoundButton, boolean isChecked) {
        isSaved = false;
    }

    private void onContinuousChanged(CompoundButton compoundButton, boolean isChecked) {
        isSaved = false;
    }

    /**
     * Setting isSaved before calling onBackPressed makes the second pass skip the dialog and
     * actually leave.
     */
    private void onDiscardClick(View v) {
        isSaved = true;
        onBackPressed();
    }


    /**
     * Copies every control back into settings, storing the switch and checkbox as 1 or 0 and the
     * seek bars as their progress. It then stores the object and leaves through onBackPressed with
     * isSaved already true. With null settings the click does nothing, and the screen stays dirty
     * if edited.
     */
    private void saveSettings() {
        if (settings != null) {
            if (swAutomaticScroll.isChecked())
                settings.setIsActive(1);
            else
                settings.setIsActive(0);

            settings.setScrollingSpeed(sbScrollingSpeed.getProgress());
            settings.setScrollingTimeout(sbStopScrollingTimeout.getProgress());
            if (cbContinuous.isChecked())
                settings.setContinuousPages(1);
            else
                settings.setContinuousPages(0);
            settings.setDelayPages(sbPagesDelay.getProgress());
            settings.setJumpPageDelay(sbJumpPagesDelay.getProgress());
            settingsStore.updateAppsData(settings);
            isSaved = true;
            onBackPressed();
        }
    }


}
