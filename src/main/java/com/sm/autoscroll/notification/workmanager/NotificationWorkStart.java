package com.sm.autoscroll.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.autoscroll.util.AppUtils;

import com.sm.autoscroll.R;

/**
 * The reminder that MainActivity schedules: shows a notification that opens the app through the
 * splash screen.
 */
public class NotificationWorkStart extends Worker {

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        AppUtils.showNotification(context, context.getPackageName() + ".reminder", 1,
                context.getString(R.string.app_name), context.getString(R.string.reminder_message),
                AppUtils.createSplashIntent(context));
        return Result.success();
    }
}
