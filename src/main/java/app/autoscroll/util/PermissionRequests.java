package app.autoscroll.util;

import android.Manifest;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.permissions.MultiplePermissionsRequester;

import callback.PermissionCallback;
import callback.PermissionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The runtime permissions the main screen asks for through its MultiplePermissionsRequester.
 */
public class PermissionRequests {

    /**
     * Android 13 and up needs the notification permission for the service and reminder
     * notifications; older versions need nothing here.
     */
    public static String[] getPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : StorageUtil.noPermissions;
    }

    /**
     * Asks the activity's requester for its permissions and runs onGranted when the request ends
     * with all of them granted.
     */
    public static void requestPermissions(AppCompatActivity activity, MultiplePermissionsRequester requester, Function0<Unit> onGranted) {
        requester.setCallback((allGranted, result) -> {
            if (allGranted) {
                onGranted.invoke();
                // Only a granted end is reported: the callback asks again for whatever is missing.
                if (activity instanceof PermissionCallback) {
                    ((PermissionCallback) activity).onPermissionResult(new PermissionEvent());
                }
            }
        });
        requester.request();
    }
}
