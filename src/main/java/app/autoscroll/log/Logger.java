package app.autoscroll.log;

import android.util.Log;

/**
 * The app's debug log: one tagged line to logcat.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
