/*
 * Wires a SelectedAppsAdapter.AllAppsViewHolder to its row. The constructor finds the app icon,
 * the selection mark and the name views by id and writes them into the holder, and unbind nulls
 * them again so the holder no longer refers to the row's views.
 */
package com.sm.autoscroll.adapter;

import com.sm.autoscroll.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SelectedAppsAdapter$AllAppsViewHolder_ViewBinding implements Unbinder {
   private SelectedAppsAdapter.AllAppsViewHolder target;

   public SelectedAppsAdapter$AllAppsViewHolder_ViewBinding(SelectedAppsAdapter.AllAppsViewHolder target, View source) {
      this.target = target;
      // Each lookup fails when the holder is created if the layout lacks that id or holds another
      // view class there, so a layout change shows up at once.
      target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
      target.ivSelectApp = Utils.findRequiredViewAsType(source, R.id.ivSelectApp, "field 'ivSelectApp'", AppCompatImageView.class);
      target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
   }

   @Override
   public void unbind() {
      SelectedAppsAdapter.AllAppsViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ivAppIcon = null;
         target.ivSelectApp = null;
         target.tvAppName = null;
      }
   }
}
