/*
 * A started service that waits one second on the main looper, then launches TransparentActivity
 * marked as the overlay-permission hint and stops itself; it cannot be bound.
 */
package com.sm.autoscroll.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sm.autoscroll.activities.TransparentActivity;

/**
 * Started just before a system permission screen opens. After the screen has had time to come up,
 * it shows the TransparentActivity hint over it, as MainActivity does, and stops itself.
 */
public class PermissionService extends Service {
    /**
     * Posts to the main looper, so showPermissionHint runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command posts its own delayed hint.
        handler.postDelayed(this::showPermissionHint, 1000);
        // START_NOT_STICKY: if the process dies before the hint runs, the service is not recreated
        // to show it.
        return START_NOT_STICKY;
    }

    private void showPermissionHint() {
        Intent hint = new Intent(this, TransparentActivity.class);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        hint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        hint.putExtra("IS_OVERLAY_PERMISSION", true);
        startActivity(hint);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
