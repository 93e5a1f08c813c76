package com.sm.autoscroll.application;

import android.app.Application;

import app.selectedapps.DatabaseRepository;

import com.common.module.ph.PhUtils;
import com.sm.autoscroll.activities.InformationActivity;
import com.sm.autoscroll.activities.MainActivity;

/**
 * The app's Application. BaseActivity keeps isInBackground up to date as screens start and stop.
 */
public class BaseApplication extends Application {
    public static boolean isInBackground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        PhUtils.initialize(this, MainActivity.class, InformationActivity.class);
        DatabaseRepository.Companion.initialize(this);
    }
}
