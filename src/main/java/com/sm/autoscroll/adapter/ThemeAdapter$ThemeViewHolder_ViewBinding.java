/*
 * Wires a ThemeAdapter.ThemeViewHolder to its theme preview row. The constructor looks up fourteen
 * views by id: the preview container, the selection mark, six icon images and six card frames.
 * Each view goes into the holder field of the same name. unbind clears all of them and its own
 * target reference, so the holder stops holding on to the row's views.
 */
package com.sm.autoscroll.adapter;

import com.sm.autoscroll.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
   private ThemeAdapter.ThemeViewHolder target;

   public ThemeAdapter$ThemeViewHolder_ViewBinding(ThemeAdapter.ThemeViewHolder target, View source) {
      this.target = target;
      // The six image lookups and the six card lookups pair up by suffix: Vertical, ScrollUp, Top,
      // Handle, Down and ScrollDown. ThemeAdapter styles each group the same way.
      target.llVerticalView = Utils.findRequiredViewAsType(source, R.id.llVerticalView, "field 'llVerticalView'", LinearLayout.class);
      target.ivSelectedApp = Utils.findRequiredViewAsType(source, R.id.ivSelectedApp, "field 'ivSelectedApp'", AppCompatImageView.class);
      target.ivVertical = Utils.findRequiredViewAsType(source, R.id.ivVertical, "field 'ivVertical'", AppCompatImageView.class);
      target.ivVerticalScrollUp = Utils.findRequiredViewAsType(source, R.id.ivVerticalScrollUp, "field 'ivVerticalScrollUp'", AppCompatImageView.class);
      target.ivVerticalTop = Utils.findRequiredViewAsType(source, R.id.ivVerticalTop, "field 'ivVerticalTop'", AppCompatImageView.class);
      target.ivVerticalHandle = Utils.findRequiredViewAsType(source, R.id.ivVerticalHandle, "field 'ivVerticalHandle'", AppCompatImageView.class);
      target.ivVerticalDown = Utils.findRequiredViewAsType(source, R.id.ivVerticalDown, "field 'ivVerticalDown'", AppCompatImageView.class);
      target.ivVerticalScrollDown = Utils.findRequiredViewAsType(source, R.id.ivVerticalScrollDown, "field 'ivVerticalScrollDown'", AppCompatImageView.class);
      // Each lookup throws if the id is missing from the row or names a view of another class, so
      // no field is left null once construction succeeds.
      target.cvVertical = Utils.findRequiredViewAsType(source, R.id.cvVertical, "field 'cvVertical'", CardView.class);
      target.cvVerticalScrollUp = Utils.findRequiredViewAsType(source, R.id.cvVerticalScrollUp, "field 'cvVerticalScrollUp'", CardView.class);
      target.cvVerticalTop = Utils.findRequiredViewAsType(source, R.id.cvVerticalTop, "field 'cvVerticalTop'", CardView.class);
      target.cvVerticalHandle = Utils.findRequiredViewAsType(source, R.id.cvVerticalHandle, "field 'cvVerticalHandle'", CardView.class);
      target.cvVerticalDown = Utils.findRequiredViewAsType(source, R.id.cvVerticalDown, "field 'cvVerticalDown'", CardView.class);
      target.cvVerticalScrollDown = Utils.findRequiredViewAsType(source, R.id.cvVerticalScrollDown, "field 'cvVerticalScrollDown'", CardView.class);
   }

   @Override
   public void unbind() {
      ThemeAdapter.ThemeViewHolder target = this.target;
      // Once cleared, the binding cannot be unbound again; a second call throws.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.llVerticalView = null;
         target.ivSelectedApp = null;
         target.ivVertical = null;
         target.ivVerticalScrollUp = null;
         target.ivVerticalTop = null;
         target.ivVerticalHandle = null;
         target.ivVerticalDown = null;
         target.ivVerticalScrollDown = null;
         target.cvVertical = null;
         target.cvVerticalScrollUp = null;
         target.cvVerticalTop = null;
         target.cvVerticalHandle = null;
         target.cvVerticalDown = null;
         target.cvVerticalScrollDown = null;
      }
   }
}
