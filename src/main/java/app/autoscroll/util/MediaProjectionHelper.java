/*
 * Opens the system screen-capture consent screen through a single shared instance. The user's
 * answer comes back in the activity's onActivityResult under the given request code.
 */
package app.autoscroll.util;

import android.app.Activity;
import android.content.Context;
import android.media.projection.MediaProjectionManager;

import com.common.module.ph.PhUtils;

public class MediaProjectionHelper {

    public static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();

    private MediaProjectionHelper() {
        //do nothing
    }

    public void requestScreenCapture(Activity activity, int requestCode) {
        final MediaProjectionManager mpm = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        PhUtils.ignoreNextAppStart();
        activity.startActivityForResult(mpm.createScreenCaptureIntent(), requestCode);
    }


}
