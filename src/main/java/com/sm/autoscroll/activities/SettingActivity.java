/*
 * Settings screen built from a tab layout over a pager backed by SettingsPagerAdapter; every page
 * change calls PhUtils.showInterstitialAd. On resume it may broadcast view_visible. Results for
 * request codes 13, 14 and 16 are forwarded to the WidgetFragment instance. Back either returns
 * normally or opens MainActivity in a fresh task, depending on the IS_COME_FROM_HOME extra.
 */
package com.sm.autoscroll.activities;

import adapter.SettingsPagerAdapter;
import app.autoscroll.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.ph.PhUtils;
import com.common.module.storage.AppPref;
import com.google.android.material.tabs.TabLayout;
import com.sm.autoscroll.R;
import com.sm.autoscroll.fragment.WidgetFragment;
import com.sm.autoscroll.service.AutomaticScrollService;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tlSetting)
    TabLayout tlSetting;
    @BindView(R.id.vpSetting)
    ViewPager vpSetting;

    /**
     * Read once from the launching intent; it decides what back does.
     */
    private boolean fromHome;

    private void setupViewPager() {
        SettingsPagerAdapter settingsPagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager(),
                2, SettingActivity.this);
        vpSetting.setAdapter(settingsPagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter is set on
        // the pager first.
        tlSetting.setupWithViewPager(vpSetting);

        vpSetting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called on every page selection, whether the user swipes or taps a tab.
                PhUtils.showInterstitialAd(SettingActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            onBackPressed();

        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    protected void onResume() {

        // view_visible is broadcast only when the auto-scroll service is running, global scroll is
        // on and VISIBLE_SCREEN_RECORDING_BUTTON is off; SplashActivity sends view_gone under the
        // first two conditions.
        if (AppUtils.isServiceRunning(this, AutomaticScrollService.class)) {
            if (AppPref.getInstance(this).getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
                if (!AppPref.getInstance(this).getValue("VISIBLE_SCREEN_RECORDING_BUTTON", false)) {
                    Intent intent = new Intent("view_visible");
                    sendBroadcast(intent);
                }
            }
        }
        super.onResume();
    }

    private void init() {
        // Extras are read first so fromHome is set before the rest of the screen is built.
        readIntentExtras();
        setTransparentStatusBar();
        setupToolbarTitle();
        // The top padding is the status bar height less the _3sdp dimension, keeping the toolbar
        // clear of the transparent status bar.
        tbMain.setPadding(0, getStatusBarHeight(this) - (int) getApplicationContext().getResources().getDimension(R.dimen._3sdp),
                0, 0);
        setupViewPager();
    }

    private void readIntentExtras() {

        if (getIntent() != null) {
            fromHome = getIntent().getBooleanExtra("IS_COME_FROM_HOME", false);
        }
    }

    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.settings));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 16:
                // With no stored answer the default is Deny, so both button flags become false;
                // any other stored value sets both to true, and syncSettingButtons is then called.
                if (AppPref.getInstance(this).getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", "Deny").equalsIgnoreCase("Deny")) {
                    AppPref.getInstance(this).setValue("VISIBLE__SETTING_BUTTON", false);
                    AppPref.getInstance(this).setValue("VISIBLE_HOME_BUTTON", false);
                } else {
                    AppPref.getInstance(this).setValue("VISIBLE__SETTING_BUTTON", true);
                    AppPref.getInstance(this).setValue("VISIBLE_HOME_BUTTON", true);
                }
                WidgetFragment.getInstance().syncSettingButtons();
                break;
            case 14:
                WidgetFragment.getInstance().checkScreenshotBox();
                break;
            case 13:
                WidgetFragment.getInstance().checkScreenRecordingBox();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // When opened from home, back behaves normally. Otherwise MainActivity starts in a new,
        // cleared task and this screen finishes, so back lands on the main screen; SplashActivity
        // opens this screen without that extra.
        if (fromHome) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }
    }
}
