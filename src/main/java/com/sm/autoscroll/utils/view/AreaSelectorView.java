/*
 * Keeps one selected point and draws it as a red circle 12 dp in radius. setup must run first: it
 * stores the listener, colors the paint and reports the starting point at once. Down and move
 * events only move the marker, up reports the final point, and cancel clears the marker and
 * reports the clearing. After release, touches still move the marker but nothing is reported.
 */
package com.sm.autoscroll.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen surface that marks one point. setup draws the marker at the given point and reports
 * it as selected; a touch moves it and is reported as onAreaSelected when the finger lifts, a
 * cancelled touch as onAreaCleared.
 */
public class AreaSelectorView extends View {

    public interface OnAreaSelectedListener {
        void onAreaCleared();

        void onAreaSelected(Point point);
    }

    /**
     * Null before setup, after a cancelled touch and after release; onDraw then draws nothing.
     */
    private Point point;
    private Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAreaSelectedListener listener;

    public AreaSelectorView(Context context) {
        super(context);
    }

    public AreaSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int x, int y, OnAreaSelectedListener listener) {
        this.point = new Point(x, y);
        this.listener = listener;
        markerPaint.setColor(Color.RED);
        invalidate();
        // The marker's starting point stays the selection until a touch moves it.
        listener.onAreaSelected(point);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (point != null) {
            // The radius is 12 dp in pixels, e.g. 36 px at density 3.
            canvas.drawCircle(point.x, point.y, 12 * getResources().getDisplayMetrics().density, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Coordinates are in this view's own space, truncated to whole pixels.
                point = new Point((int) event.getX(), (int) event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                point = new Point((int) event.getX(), (int) event.getY());
                invalidate();
                if (listener != null) {
                    listener.onAreaSelected(point);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                point = null;
                invalidate();
                if (listener != null) {
                    listener.onAreaCleared();
                }
                break;
        }
        // Returning true for every action, including ignored ones, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * Drops the listener and the marker, so the finished screen is no longer referenced.
     */
    public void release() {
        listener = null;
        point = null;
    }
}
