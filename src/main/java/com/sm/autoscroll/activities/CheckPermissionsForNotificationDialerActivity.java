/*
 * Runs a short permission or screen-capture step for NotificationForeGroundService, chosen by the
 * extras of the launching intent. A "permissionRequestCode" extra of 402 asks for the permissions
 * returned by getRequiredPermissions. Once all are granted, startNotificationService starts the
 * service with an action that names the grant, then finishes. A "needMediaProjection" extra
 * instead opens the system screen-capture prompt under code 403, and onActivityResult passes the
 * result and its data on to the service, with an action picked by recordVideo. A denial shows a
 * dialog whose confirm path asks again or opens settings, and whose cancel path finishes the
 * activity.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.AppUtils;
import app.autoscroll.util.PermissionUtil;
import app.autoscroll.util.StorageUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.common.module.ph.PhUtils;
import com.sm.autoscroll.R;
import com.sm.autoscroll.service.NotificationForeGroundService;
import com.zipoapps.ads.j_2;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsForNotificationDialerActivity extends AppCompatActivity implements j_2 {
    /**
     * Set from the "isForVideoRecording" extra in init and read when the 403 result arrives, to
     * choose between the video and screenshot projection actions. It is false when the extra is
     * absent.
     */
    private boolean recordVideo = false;
    private static final String[] legacyPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private static final String[] scopedPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Holds the "permissionRequestCode" extra. Both result callbacks pass this field, not their
     * own request code parameter, to startNotificationService, which sets an action only for 402.
     */
    int requestCode;

    /**
     * A permission request code takes priority over a media projection request. If neither extra
     * is present, or the code is not 402, nothing is requested and the activity stays open with
     * its layout.
     */
    private void init() {
        Intent intent = getIntent();
        if (intent.hasExtra("permissionRequestCode")) {
            requestCode = intent.getIntExtra("permissionRequestCode", 0);
            if (requestCode == 402) {
                requestPermissions();
            }
        } else if (intent.hasExtra("needMediaProjection")) {
            if (intent.hasExtra("isForVideoRecording")) {
                recordVideo = intent.getBooleanExtra("isForVideoRecording", false);
            } else {
                recordVideo = false;
            }
            // An explicit false for needMediaProjection finishes at once, since there is nothing
            // to ask for.
            if (intent.getBooleanExtra("needMediaProjection", false)) {
                requestMediaProjection();
            } else {
                finish();
            }
        }
    }

    /**
     * Asks only when the permission list is non-empty. The request uses code 402, so the answer
     * comes back through onRequestPermissionsResult.
     */
    private void requestPermissions() {
        if (getRequiredPermissions().length > 0) {
            PermissionUtil.hideDeniedPermissionDialog();
            requestStoragePermission(402);
        }
    }

    /*region Request permissions and open settings
     * */
    public static String[] getRequiredPermissions() {
        // API 33 and up uses StorageUtil.audioPermissions. API 29 to 32 drops
        // WRITE_EXTERNAL_STORAGE. API 28 and below asks for read, write and audio.
        int sdk = Build.VERSION.SDK_INT;
        // For example, on API 30 this returns scopedPermissions, which holds read storage and
        // record audio.
        return (sdk >= Build.VERSION_CODES.TIRAMISU) ? StorageUtil.audioPermissions :
                (sdk > Build.VERSION_CODES.P ? scopedPermissions : legacyPermissions);
    }

    /**
     * Both paths receive requestCode, so a result that comes back under 402 is rechecked by
     * onActivityResult or by onRequestPermissionsResult.
     */
    private static void requestPermissionsOrSettings(Activity activity, String[] permissions, int requestCode, View view) {
        // Once the user has chosen "don't ask again", only the settings screen can grant the permissions
        if (!PermissionUtil.shouldShowPermissionRationale(activity, permissions)) {
            AppUtils.openAppSettings(activity, requestCode);
        } else {
            PermissionUtil.requestPermissionsFromActivity(activity, permissions, requestCode);
        }
    }


    /**
     * Cancelling the denied-permission dialog ends the flow without starting the service.
     */
    private void onDialogCancelled(View view) {
        finish();
    }


    /**
     * Opens the system screen-capture consent screen, whose answer returns to onActivityResult
     * under 403. PhUtils.ignoreNextAppStart is called before leaving for that screen.
     */
    private void requestMediaProjection() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        PhUtils.ignoreNextAppStart();
        startActivityForResult(captureIntent, 403);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 402 result here comes from a screen launched with that code, for example through
        // AppUtils.openAppSettings. The grant is therefore checked against the system and not read
        // from the result data.
        switch (requestCode) {
            case 402:
                if (PermissionUtil.hasAllPermissions(this, getRequiredPermissions())) {
                    startNotificationService(this.requestCode);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    showPermissionDialog(this, requestCode,
                            getString(R.string.dialog_permission_media),
                            getString(R.string.dialog_msg_permissions_denied), getRequiredPermissions());
                } else {
                    showPermissionDialog(this, requestCode,
                            getString(R.string.dialog_permission_storage) + "\n" + getString(R.string.dialog_permission_media),
                            getString(R.string.dialog_msg_permissions_denied), getRequiredPermissions());
                }


                break;
            case 403:
                // If the capture prompt is refused or cancelled, the service is skipped and the
                // activity only finishes.
                if (resultCode == RESULT_OK) {
                    // Pass the screen capture grant on to the service
                    Intent serviceIntent = new Intent(this, NotificationForeGroundService.class);
                    serviceIntent.putExtra("result_code", resultCode);
                    serviceIntent.putExtra("intent_date", data);
                    // recordVideo picks the service action. The grant data travels under the key
                    // "intent_date" and the result code under "result_code".
                    if (recordVideo) {
                        serviceIntent.setAction("ACTION_MEDIA_PROJECTION");
                    } else {
                        serviceIntent.setAction("ACTION_MEDIA_PROJECTION_FOR_SCREENSHOT");
                    }
                    try {
                        // From API 26 onward a service started from this flow is started as a
                        // foreground service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                    } catch (Exception ex) {
                    }
                }
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permissions_for_notification_dialer);
        init();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 402 is handled here; results for any other code are ignored.
        if (requestCode == 402) {
            List<String> grantedPermissions = new ArrayList<>();
            // Collects the granted names by index, relying on permissions and grantResults being
            // parallel arrays. For example, if three are asked and two granted, the size is 2
            // against a length of 3, so the denial dialog is shown.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }

            // Success needs every result granted. An empty grantResults (an interrupted request)
            // grants nothing.
            if (grantResults.length > 0 && grantedPermissions.size() == grantResults.length) {
                startNotificationService(this.requestCode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                showPermissionDialog(this, requestCode,
                        getString(R.string.dialog_permission_media),
                        getString(R.string.dialog_msg_permissions_denied), getRequiredPermissions());
            } else {
                showPermissionDialog(this, requestCode,
                        getString(R.string.dialog_permission_storage) + "\n" + getString(R.string.dialog_permission_media),
                        getString(R.string.dialog_msg_permissions_denied), getRequiredPermissions());
            }
        }


    }


    /**
     * The requestCode parameter only controls the action: 402 sets
     * ACTION_STORAGE_AND_RECORD_AUDIO_PERMISSION_ALLOWED, and any other value starts the service
     * with no action. The activity finishes right after.
     */
    public void startNotificationService(int requestCode) {
        Intent serviceIntent = new Intent(this, NotificationForeGroundService.class);
        if (requestCode == 402) {
            serviceIntent.setAction("ACTION_STORAGE_AND_RECORD_AUDIO_PERMISSION_ALLOWED");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        finish();
    }

    /**
     * Only 402 triggers a request; any other code does nothing.
     */
    public void requestStoragePermission(int requestCode) {
        if (requestCode == 402) {
            ActivityCompat.requestPermissions(this, getRequiredPermissions(), 402);
        }
    }

    /**
     * Replaces any earlier denied dialog. Confirm goes through requestPermissionsOrSettings with
     * the same permissions and code, and cancel goes to onDialogCancelled, which finishes.
     */
    public void showPermissionDialog(Activity activity, int requestCode, String message, String cancelMessage, String[] permissions) {
        PermissionUtil.hideDeniedPermissionDialog();
        PermissionUtil.showPermissionDeniedDialog(activity, message, cancelMessage, view -> {
            CheckPermissionsForNotificationDialerActivity.requestPermissionsOrSettings(activity, permissions, requestCode, view);
        }, this::onDialogCancelled);
    }


}
