/*
 * Launch screen that checks the intent for an explicit route before its parent's w step runs. With
 * EXPLICIT_SPLASH_INTENT set, ACTIVITY_NAME picks the screen to open, and the incoming extras are
 * copied for the app-setting, screenshot and video screens. HOME_SCREEN, or no explicit flag,
 * continues through super.w. Afterwards it broadcasts view_gone if the auto-scroll service is
 * running with global scroll on, then finishes.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.AppUtils;

import android.content.Intent;
import android.widget.TextView;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.service.AutomaticScrollService;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;
import com.zipoapps.premiumhelper.util.p_2;

import kotlin.Unit;

public class SplashActivity extends PHSplashActivity {
    TextView tvAppVersion;

    @Override
    protected void w(p_2<Unit> result) {
        // super.w is reached only through continueSplash, so an explicit route to another screen
        // skips it.
        routeByIntent(() -> continueSplash(result));
    }

    private void continueSplash(p_2 result) {
        super.w(result);
    }

    private void routeByIntent(Runnable continueSplash) {

        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("EXPLICIT_SPLASH_INTENT", false)) {
                String activityName = getIntent().getStringExtra("ACTIVITY_NAME");
                // A name that matches none of these cases opens nothing, and the splash still
                // finishes below.
                if (activityName.equalsIgnoreCase("SETTING_SCREEN")) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    // No IS_COME_FROM_HOME extra is added, so back from SettingActivity opens
                    // MainActivity.
                    intent.putExtra("show_relaunch", false);
                    startActivity(intent);
                } else if (activityName.equalsIgnoreCase("HOME_SCREEN")) {
                    continueSplash.run();
                } else if (activityName.equalsIgnoreCase("APP_SETTING_SCREEN")) {
                    Intent intent = new Intent(this, AppSettingActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (activityName.equalsIgnoreCase("SCREENSHOT_PREVIEW")) {
                    Intent intent = new Intent(this, ImagePreviewActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (activityName.equalsIgnoreCase("VIDEO_PREVIEW")) {
                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
            } else {
                continueSplash.run();
            }
        } else {
            continueSplash.run();
        }

        if (AppUtils.isServiceRunning(this, AutomaticScrollService.class)) {
            if (AppPref.getInstance(this).getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
                Intent intent = new Intent("view_gone");
                sendBroadcast(intent);
            }
        }

        // Runs on every path, including after continueSplash has started the normal flow.
        finish();
    }
}
