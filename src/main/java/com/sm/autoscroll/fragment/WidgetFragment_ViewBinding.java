/*
 * Connects WidgetFragment's annotated view fields to the inflated layout. The constructor looks up
 * each of the fifteen ids in source and assigns the typed view to the matching field, and unbind
 * sets them all back to null. ButterKnife.bind in WidgetFragment.onCreateView returns this object
 * as the Unbinder that onDestroyView calls.
 */
package com.sm.autoscroll.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.autoscroll.R;

public class WidgetFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private WidgetFragment target;

  public WidgetFragment_ViewBinding(WidgetFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // source or the view has another type. A layout change must therefore keep every id and type
    // listed here.
    target.cbScrollButton = Utils.findRequiredViewAsType(source, R.id.cbScrollButton, "field 'cbScrollButton'", AppCompatCheckBox.class);
    target.cbScrollJumpButton = Utils.findRequiredViewAsType(source, R.id.cbScrollJumpButton, "field 'cbScrollJumpButton'", AppCompatCheckBox.class);
    target.cbMovePage = Utils.findRequiredViewAsType(source, R.id.cbMovePage, "field 'cbMovePage'", AppCompatCheckBox.class);
    target.cbScreenRecording = Utils.findRequiredViewAsType(source, R.id.cbScreenRecording, "field 'cbScreenRecording'", AppCompatCheckBox.class);
    target.cbScreenshot = Utils.findRequiredViewAsType(source, R.id.cbScreenshot, "field 'cbScreenshot'", AppCompatCheckBox.class);
    target.cbSetting = Utils.findRequiredViewAsType(source, R.id.cbSetting, "field 'cbSetting'", AppCompatCheckBox.class);
    target.cbHome = Utils.findRequiredViewAsType(source, R.id.cbHome, "field 'cbHome'", AppCompatCheckBox.class);
    target.cbAutoCollapse = Utils.findRequiredViewAsType(source, R.id.cbAutoCollapse, "field 'cbAutoCollapse'", AppCompatCheckBox.class);
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rbSmall, "field 'rbSmall'", AppCompatRadioButton.class);
    target.rbMedium = Utils.findRequiredViewAsType(source, R.id.rbMedium, "field 'rbMedium'", AppCompatRadioButton.class);
    target.rbLarge = Utils.findRequiredViewAsType(source, R.id.rbLarge, "field 'rbLarge'", AppCompatRadioButton.class);
    target.rbExtraLarge = Utils.findRequiredViewAsType(source, R.id.rbExtraLarge, "field 'rbExtraLarge'", AppCompatRadioButton.class);
    target.rgViewSize = Utils.findRequiredViewAsType(source, R.id.rgViewSize, "field 'rgViewSize'", RadioGroup.class);
    target.swAudioRecord = Utils.findRequiredViewAsType(source, R.id.swAudioRecord, "field 'swAudioRecord'", SwitchCompat.class);
    target.clSound = Utils.findRequiredViewAsType(source, R.id.clSound, "field 'clSound'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WidgetFragment target = this.target;
    // A second unbind throws instead of doing nothing. Clearing target before the fields makes
    // that check hold on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // object lives on.
    target.cbScrollButton = null;
    target.cbScrollJumpButton = null;
    target.cbMovePage = null;
    target.cbScreenRecording = null;
    target.cbScreenshot = null;
    target.cbSetting = null;
    target.cbHome = null;
    target.cbAutoCollapse = null;
    target.rbSmall = null;
    target.rbMedium = null;
    target.rbLarge = null;
    target.rbExtraLarge = null;
    target.rgViewSize = null;
    target.swAudioRecord = null;
    target.clSound = null;
  }
}
