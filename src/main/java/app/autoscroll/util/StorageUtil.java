/*
 * Works out where the app writes screenshots and videos, and holds shared intent keys, flags and
 * permission arrays. From Android Q the base path is the app's first external media directory. On
 * older versions it is a folder named "Automatic scroll" at the external storage root.
 */
package app.autoscroll.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class StorageUtil
{
    public static File getExternalMediaDir(Context context) {
        try {
            // getExternalMediaDirs can return several storage volumes; the first is used. Null is
            // returned when the array is empty or the call throws.
            File[] medias = context.getExternalMediaDirs();
            if (medias != null && medias.length > 0) {
                return medias[0];
            }
        } catch (Exception e) {
            //do nothing
        }
        return null;
    }

    /**
     * Mutable static flag read and written across the app; nothing in this class sets it.
     */
    public static boolean accessibilityServiceEnabled = false;

    public static String getBaseDirPath(Context context)
    {
        String outputPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalMediaDir = getExternalMediaDir(context);
            if (externalMediaDir != null) {
                outputPath = externalMediaDir.getAbsolutePath();
            }
            else  {
                // With no media directory the base path is "", so getScreenshotsDir yields
                // "/screenshots/" and getVideosDir yields "/videos/".
                outputPath = "";
            }
        }
        else {
            outputPath = Environment.getExternalStorageDirectory().toString()+ File.separator+"Automatic scroll";
        }
        return outputPath;
    }

    public static String getScreenshotsDir(Context context) {
        return getBaseDirPath(context) +  "/screenshots" + File.separator;
    }



    public static String getVideosDir(Context context) {
        return getBaseDirPath(context) +  "/videos/";
    }

    public static String launchedFromNotifKey = "launchedFromNotif";

    public static String selectedAppDataKey = "SELECTED_APP_DATA";

    public static String extraPositionKey = "extraPosition";

    public static String extraReceiverKey = "extraReceiver";

    /**
     * Timestamp pattern: four-digit year, two-digit month and day, an underscore, then 24-hour
     * hours, minutes and seconds.
     */
    public static String dateTimePattern = "yyyyMMdd_HHmmss";

    public static boolean isCaptureRunning = false;

    public static int previewNotificationId = 110;
    /**
     * An empty array, which hasAllPermissions treats as all granted.
     */
    public static final String[] noPermissions  = new String[]{};
    public static final String[] audioPermissions  = new String[]{Manifest.permission.RECORD_AUDIO};

}
