/*
 * Wires a SelectedAppsAdapter.SelectedAppsViewHolder to its row. The constructor finds the icon,
 * the name, the selected mark and the auto-scroll switch by id and stores them in the holder.
 * unbind clears the four fields and its target, so a binding can be cleared only once.
 */
package com.sm.autoscroll.adapter;

import com.sm.autoscroll.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SelectedAppsAdapter$SelectedAppsViewHolder_ViewBinding implements Unbinder {
   private SelectedAppsAdapter.SelectedAppsViewHolder target;

   public SelectedAppsAdapter$SelectedAppsViewHolder_ViewBinding(SelectedAppsAdapter.SelectedAppsViewHolder target, View source) {
      this.target = target;
      target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
      target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
      target.ivSelectedApp = Utils.findRequiredViewAsType(source, R.id.ivSelectedApp, "field 'ivSelectedApp'", AppCompatImageView.class);
      // The switch must be a SwitchCompat in the layout; findRequiredViewAsType fails on a missing
      // id or on a different view class.
      target.swAutomaticScroll = Utils.findRequiredViewAsType(source, R.id.swAutomaticScroll, "field 'swAutomaticScroll'", SwitchCompat.class);
   }

   @Override
   public void unbind() {
      SelectedAppsAdapter.SelectedAppsViewHolder target = this.target;
      // Calling unbind a second time throws instead of doing nothing.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ivAppIcon = null;
         target.tvAppName = null;
         target.ivSelectedApp = null;
         target.swAutomaticScroll = null;
      }
   }
}
