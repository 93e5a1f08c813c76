/*
 * Checks and requests runtime permissions, shows a permission-denied dialog, and tests whether the
 * app's scroll accessibility service is on. Permission checks walk the given array in order and
 * stop at the first permission that is not granted. The denied dialog is kept in a static field so
 * hideDeniedPermissionDialog can close it later from elsewhere, and each new dialog overwrites
 * that field. The accessibility check reads two secure settings and matches the service's
 * component name against the list of enabled services.
 */
package app.autoscroll.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sm.autoscroll.R;
import com.sm.autoscroll.service.AutomaticScrollService;

import app.autoscroll.log.Logger;

public class PermissionUtil {


    /**
     * Thin wrapper over Settings.canDrawOverlays, which exists from API 23.
     */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }


    /**
     * Returns the first permission in array order that is not granted, or "" when all are granted
     * or the array is empty. Callers test for "" rather than null.
     */
    private static String getFirstDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }


    public static boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        String deniedPermission = getFirstDeniedPermission(activity, permissions);
        // Only the first denied permission is asked about, so a rationale flag on a later denied
        // permission is not seen. Returns false when nothing is denied.
        return !TextUtils.isEmpty(deniedPermission) && activity.shouldShowRequestPermissionRationale(deniedPermission);
    }



    /**
     * An empty array returns true, e.g. StorageUtil.noPermissions.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public static void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        // The result is delivered to the fragment's onRequestPermissionsResult rather than the
        // activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissionsFromActivity(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Holds the most recently built permission dialog. Each dialog's buttons dismiss that dialog.
     */
    private static Dialog permissionDialog;

    public static void showPermissionDeniedDialog(
            Activity activity,
            String title,
            String body,
            View.OnClickListener positiveClickListener,
            View.OnClickListener negativeClickListener)
    {
        permissionDialog = new Dialog(activity);
        // The click handlers capture this final local, not the field, because
        // hideDeniedPermissionDialog or a later call may null or replace the field.
        final Dialog dialog = permissionDialog;
        permissionDialog.setContentView(R.layout.dialog_permission_denied);
        final WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window!=null) {
            int width = ScreenUtil.getScreenWidth(activity);
            WMLP.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 90% of the screen with integer division, e.g. 1080 - 108 = 972.
            WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
            WMLP.width = width - (width/10);
            window.setAttributes(WMLP);
        }
        TextView positiveButton = permissionDialog.findViewById(R.id.txtBt_enable);
        TextView negativeButton = permissionDialog.findViewById(R.id.txtBt_no_thanks);
        TextView txt_title = permissionDialog.findViewById(R.id.txt_title);
        TextView txt_body = permissionDialog.findViewById(R.id.txt_body);
        txt_title.setText(title);
        txt_body.setText(body);
        permissionDialog.setCancelable(false);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before running the listener, so a listener that shows a new permission
                // dialog does not have that new one closed here.
                dialog.dismiss();
                positiveClickListener.onClick(view);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                negativeClickListener.onClick(view);
            }
        });
        permissionDialog.show();
    }

    /**
     * Package-private accessor for the current dialog. It is null before the first show and after
     * hideDeniedPermissionDialog.
     */
    static Dialog getPermissionDialog()
    {
        return permissionDialog;
    }


    public static void hideDeniedPermissionDialog() {
        try {
            // Dismisses only if the dialog is showing, but clears the field either way, so a
            // second hide call has nothing to dismiss.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            Logger.log("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // check scroll accessibility service enabled
    public static boolean isAccessibilityServiceEnabled(Context context) {
        // The expected entry is the full component name,
        // "<package>/com.sm.autoscroll.service.AutomaticScrollService", with the package name
        // taken from the context.
        String service =
                context.getPackageName() + "/" + AutomaticScrollService.class.getCanonicalName();

        int accessibilityEnabled = 0;

        try {
            // If the setting is missing, accessibilityEnabled stays 0 and the method returns
            // false.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                // The enabled-services value is a colon-separated list, so "a/x:b/y" is split into
                // "a/x" and "b/y". Each entry is compared without regard to case.
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String accessibilityService = colonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
