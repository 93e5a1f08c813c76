/*
 * Wires a MySavedPhotosAdapter.ViewHolder to its row. The constructor finds the thumbnail, the
 * selection mark and the play icon by id and stores them in the holder's fields, and unbind later
 * clears those fields and its own target reference.
 */
package com.sm.autoscroll.adapter;

import com.sm.autoscroll.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MySavedPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
   private MySavedPhotosAdapter.ViewHolder target;

   public MySavedPhotosAdapter$ViewHolder_ViewBinding(MySavedPhotosAdapter.ViewHolder target, View source) {
      this.target = target;
      target.ivProjectThumb = Utils.findRequiredViewAsType(source, R.id.ivProjectThumb, "field 'ivProjectThumb'", AppCompatImageView.class);
      target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", AppCompatImageView.class);
      target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", AppCompatImageView.class);
   }

   @Override
   public void unbind() {
      MySavedPhotosAdapter.ViewHolder target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ivProjectThumb = null;
         target.ivSelect = null;
         target.ivPlay = null;
      }
   }
}
