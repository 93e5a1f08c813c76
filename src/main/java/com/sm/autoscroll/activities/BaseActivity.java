/*
 * Base for the app's screens: onCreate inflates the layout that a subclass names through
 * getLayoutResId and binds its views with ButterKnife, and onDestroy releases that binding. Each
 * start and stop adds or removes the class name in a shared static list. It also reschedules a
 * one-second check that sets BaseApplication.isInBackground from whether that list is empty.
 * Helpers cover launching activities with optional transitions, toggling window flags, making the
 * status bar transparent and reporting whether stored ad data exists.
 */
package com.sm.autoscroll.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import app.lib.common.utils.AdDataStore;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sm.autoscroll.application.BaseApplication;
import com.sm.autoscroll.datalayers.serverad.OnAdLoaded;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Class names of started screens, shared by all subclasses; each onStart adds one entry and
     * each onStop removes one, so two started instances of the same class appear twice.
     */
    public static ArrayList<String> activeActivities = new ArrayList();
    /**
     * One main-thread handler shared by all screens, so a check posted by one screen can be
     * cancelled by the next.
     */
    public static Handler handler = new Handler();
    /**
     * Stays null when getLayoutResId returned null, which onDestroy checks before unbinding.
     */
    Unbinder unbinder;

    final int requestCode = 1210;

    // Marks the app as backgrounded once no activity has been started for a while
    public Runnable foregroundChecker = new Runnable() {
        @Override
        public void run() {
            if (activeActivities.size() == 0) {
                if (!BaseApplication.isInBackground) {
                    BaseApplication.isInBackground = true;
                    return;
                }
                return;
            }
            if (BaseApplication.isInBackground) {
                BaseApplication.isInBackground = false;
            }
        }
    };

    String[] permissions = new String[0];

    protected abstract Integer getLayoutResId();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null layout id skips both inflation and binding, which leaves unbinder null.
        if (getLayoutResId() == null) {
            return;
        }
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void unregisterForeground() {
        activeActivities.remove(getClass().getName());
        // Cancelling first keeps only one pending check: if A stops at 0 ms and B starts at 300
        // ms, only the check at 1300 ms runs, finds B in the list and keeps the app in the
        // foreground.
        handler.removeCallbacks(foregroundChecker);
        handler.postDelayed(foregroundChecker, 1000);
    }

    private void registerForeground() {
        activeActivities.add(getClass().getName());
        handler.removeCallbacks(foregroundChecker);
        handler.postDelayed(foregroundChecker, 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterForeground();
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform's own status bar dimension; getIdentifier returns 0 when it is
        // missing, and the height is then 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }


    public void launchActivity(Intent intent) {
        // No view and no animation, and the current screen stays open.
        launchActivityWithOptions(intent, null, "", false, false, 0, 0);
    }

    /**
     * With a view, a shared-element transition named transitionName is used and the custom
     * animations are skipped. animate enables the animations, finishCurrent finishes this screen,
     * and any launch exception is only logged.
     */
    public void launchActivityWithOptions(Intent intent, View view, String transitionName, boolean animate, boolean finishCurrent, int animationIn, int animationOut) {

        try {
            if (view != null) {
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, transitionName).toBundle());

                if (finishCurrent) finish();
            } else {
                startActivity(intent);
                // overridePendingTransition only takes effect when called right after
                // startActivity, so it follows it here.
                if (animate) overridePendingTransition(animationIn, animationOut);
                if (finishCurrent) finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWindowFlag(Activity activity, int flag, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (on) {
            // Sets bit mask flag when on is true and clears it otherwise; other flags are kept.
            attributes.flags = flag | attributes.flags;
        } else {
            // Example: flags 0b1010 with flag 0b0010 turned off gives 0b1000.
            attributes.flags = (~flag) & attributes.flags;
        }
        window.setAttributes(attributes);
    }

    /**
     * Tells onAdLoaded whether stored ad data (AdDataStore) is available.
     */
    public void loadAdData(OnAdLoaded onAdLoaded) {
        // A null or empty stored JSON string reports false.
        onAdLoaded.adLoad(!TextUtils.isEmpty(AdDataStore.getAdDataJson(this)));
    }

    public void setTransparentStatusBar() {
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        // Lets the content lay out behind the status bar; callers then pad their toolbar by
        // getStatusBarHeight.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        // The translucent flag is cleared before this call because the window's status bar colour
        // is not drawn while that flag is on.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
