/*
 * Full-screen picker for a screen point, which it returns to the caller through a ResultReceiver
 * passed in the intent. init starts from the point saved in AppPref under X_COORDINATE and
 * Y_COORDINATE, each 0 if unset, and a position extra overrides it. It hands that point to
 * AreaSelectorView, whose callbacks update selectedPoint. Confirming posts the point with
 * RESULT_OK, or RESULT_CANCELED if the selection was cleared, and finishes; cancelling finishes
 * without sending anything.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.DialogHelper;
import app.autoscroll.util.StorageUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.utils.view.AreaSelectorView;

public class ScrollableAreaActivity extends AppCompatActivity implements View.OnClickListener {

  AppCompatTextView actionView;
  private AreaSelectorView areaSelector;
  private ResultReceiver resultReceiver;
  private Handler handler;
  /**
   * Starts at (0,0), not at the default point, so confirming before any selection callback sends
   * (0,0); clearing the area sets it to null.
   */
  private Point selectedPoint = new Point();
  private void onConfirmClicked(View view) {
    finishWithResult();
  }

  private void onCancelClicked(View view) {
    finish();
  }

  private void sendResult(int resultCode, Bundle bundle) {
    resultReceiver.send(resultCode, bundle);
  }

  /**
   * Sending is posted to the handler instead of done directly, so the receiver is called on a
   * later pass of the main looper, after finish() has been requested. Without a receiver the
   * activity just finishes.
   */
  private void finishWithResult() {
    if (resultReceiver != null) {
      final Bundle bundle = new Bundle();
      bundle.putParcelable(StorageUtil.extraPositionKey, selectedPoint);
      final int resultCode = selectedPoint != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
      handler.post(() -> sendResult(resultCode, bundle));
    }
    finish();
  }

  public void init() {
    AppPref appPref = AppPref.getInstance(this);
    // Fallback start point when the intent carries no position extra.
    Point defaultPoint = new Point(appPref.getValue("X_COORDINATE", 0), appPref.getValue("Y_COORDINATE", 0));
    areaSelector = findViewById(R.id.area_selector);
    Intent intent = getIntent();
    if (intent != null) {
      if (intent.hasExtra(StorageUtil.extraReceiverKey)) {
        resultReceiver = intent.getParcelableExtra(StorageUtil.extraReceiverKey);
      }
      if (intent.hasExtra(StorageUtil.extraPositionKey)) {
        defaultPoint = intent.getParcelableExtra(StorageUtil.extraPositionKey);
      }
    }

    // The selector reports changes through these callbacks; a copy of the point is stored, not the
    // selector's own object.
    areaSelector.setup(defaultPoint.x, defaultPoint.y, new AreaSelectorView.OnAreaSelectedListener() {
      @Override
      public void onAreaCleared() {
        setSelectedPoint(null);
      }

      @Override
      public void onAreaSelected(Point point) {
        setSelectedPoint(new Point(point.x, point.y));
      }
    });

    actionView.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_action) {
      // The result is sent only after the user confirms in the dialog; cancel closes the screen
      // with no result.
      DialogHelper.showTextDialog(this, getString(R.string.cap_confirm_scroll_points), okView -> onConfirmClicked(okView), cancelView -> onCancelClicked(cancelView));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature must run before any content is set, so it precedes super.onCreate and
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scrollable_area);
    // Created in onCreate on the main thread, so results posted to it run on that thread.
    handler = new Handler();
    actionView = findViewById(R.id.tv_action);
    init();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Lets the selector free what it holds when the screen is destroyed.
    areaSelector.release();
  }
  public void setSelectedPoint(Point selectedPoint) {
    this.selectedPoint = selectedPoint;
  }
}
