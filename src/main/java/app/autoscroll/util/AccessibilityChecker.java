package app.autoscroll.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and permission checks for the scroll service: Mi (MIUI) detection, whether this app's
 * accessibility service is on, and the screen where the pop-up permission is granted.
 */
public class AccessibilityChecker {

    public static boolean isMiDevice(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isServiceEnabled(Context context) {
        return PermissionUtil.isAccessibilityServiceEnabled(context);
    }

    /**
     * On Mi devices the MIUI permission editor of the package, where pop-up windows while running
     * in the background are allowed; elsewhere the package's app details screen.
     */
    public static Intent createSettingsIntent(Context context, String packageName) {
        if (isMiDevice(context)) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
            return intent;
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName));
    }
}
