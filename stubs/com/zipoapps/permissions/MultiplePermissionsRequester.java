/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.permissions;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Checks and requests a set of runtime permissions for an activity and reports the result to its
 * callback. Build it before the activity is started (it registers for the activity result).
 */
public class MultiplePermissionsRequester {

    /** Told when a request ends: whether all permissions are granted now, and the answers. */
    public interface Callback {
        void onResult(boolean allGranted, Map<String, Boolean> result);
    }

    private final AppCompatActivity activity;
    private final String[] permissions;
    private final ActivityResultLauncher<String[]> launcher;
    private Callback callback;

    public MultiplePermissionsRequester(AppCompatActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        this.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (callback != null) {
                        callback.onResult(q(), result);
                    }
                });
    }

    /** Whether all the permissions are granted. */
    public boolean q() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Asks the user for the permissions; the callback hears the answer. */
    public void request() {
        launcher.launch(permissions);
    }
}
