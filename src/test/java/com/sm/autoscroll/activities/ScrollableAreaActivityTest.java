/*
 * Robolectric tests start the area selector with a ResultReceiver in its intent extras, send touch
 * events to its selector view, and answer the confirmation dialog. A ResultReceiver built with a
 * null handler calls onReceiveResult directly inside send, so code and result are already set once
 * answer returns. open clears result each time but leaves code alone, so checks made after a
 * cancel look at result or the point.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.activities.ScreenShotAndRecordingActivityTest.idle;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.MotionEvent;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.autoscroll.util.StorageUtil;

/** A point touched on the area selector and confirmed reaches the caller's ResultReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ScrollableAreaActivityTest {
    /**
     * The result code from the last callback; it is not reset between opens.
     */
    private int code;
    /**
     * The bundle from the last callback, or null when the activity finished without calling the
     * receiver.
     */
    private Bundle result;

    private ScrollableAreaActivity open() {
        result = null;
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                code = resultCode;
                result = data;
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrollableAreaActivity.class)
                .putExtra(StorageUtil.extraReceiverKey, receiver);
        return Robolectric.buildActivity(ScrollableAreaActivity.class, intent).setup().get();
    }

    private static void touch(ScrollableAreaActivity activity, int action, int x, int y) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; both times are
        // 0 because only the action and position matter here.
        activity.findViewById(R.id.area_selector).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void answer(ScrollableAreaActivity activity, int button) {
        activity.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
        // Every dialog answer, whether confirm or cancel, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    private Point point() {
        // Reads the confirmed point from the callback bundle; it is null when the bundle carries
        // no point.
        return result.getParcelable(StorageUtil.extraPositionKey);
    }

    @Test
    public void touchedPointIsConfirmedToTheCaller() {
        ScrollableAreaActivity activity = open();
        touch(activity, MotionEvent.ACTION_DOWN, 100, 200);
        // The point reported is where the finger lifted (150, 300), not where it went down.
        touch(activity, MotionEvent.ACTION_UP, 150, 300);
        answer(activity, R.id.txtBt_confirm);
        assertEquals(Activity.RESULT_OK, code);
        assertEquals(new Point(150, 300), point());
    }

    @Test
    public void untouchedPointCancelledTouchAndCancelButton() {
        // Confirmed without a touch, the marker's start (the saved point) is returned.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("X_COORDINATE", 300);
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("Y_COORDINATE", 400);
        answer(open(), R.id.txtBt_confirm);
        assertEquals(new Point(300, 400), point());

        ScrollableAreaActivity activity = open();
        touch(activity, MotionEvent.ACTION_DOWN, 100, 200);
        // A cancelled gesture followed by confirm reports RESULT_CANCELED with a bundle that has
        // no point.
        touch(activity, MotionEvent.ACTION_CANCEL, 100, 200);
        answer(activity, R.id.txtBt_confirm);
        assertEquals(Activity.RESULT_CANCELED, code);
        assertNull(point());

        // The dialog's cancel button finishes the activity without ever calling the receiver.
        answer(open(), R.id.txtBt_cancel);
        assertNull(result);
    }
}
