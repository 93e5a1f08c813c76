/*
 * Reads the default display's size in pixels, which the dialog helpers use to set dialog widths.
 * Both methods return 0 when the WindowManager service is unavailable.
 */
package app.autoscroll.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {


    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return 0;
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // getSize puts the current width in x and the height in y, so the values change with the
        // display's rotation.
        display.getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return 0;
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }
}
