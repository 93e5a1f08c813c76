package com.sm.autoscroll.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Fills all fourteen views of a theme preview row. ivSelectedApp uses the same id as in the
 * selected-apps row binding.
 */
public class ThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
   private ThemeAdapter.ThemeViewHolder target;

   public ThemeAdapter$ThemeViewHolder_ViewBinding(ThemeAdapter.ThemeViewHolder target, View source) {
      // Each field set here has a matching null in unbind. A view added to ThemeViewHolder needs
      // both lines, or it stays unset or is still held after unbind.
      this.target = target;
      target.llVerticalView = Utils.findRequiredViewAsType(source, 2131362492, "field 'llVerticalView'", LinearLayout.class);
      target.ivSelectedApp = Utils.findRequiredViewAsType(source, 2131362422, "field 'ivSelectedApp'", AppCompatImageView.class);
      target.ivVertical = Utils.findRequiredViewAsType(source, 2131362434, "field 'ivVertical'", AppCompatImageView.class);
      target.ivVerticalScrollUp = Utils.findRequiredViewAsType(source, 2131362442, "field 'ivVerticalScrollUp'", AppCompatImageView.class);
      target.ivVerticalTop = Utils.findRequiredViewAsType(source, 2131362446, "field 'ivVerticalTop'", AppCompatImageView.class);
      target.ivVerticalHandle = Utils.findRequiredViewAsType(source, 2131362437, "field 'ivVerticalHandle'", AppCompatImageView.class);
      target.ivVerticalDown = Utils.findRequiredViewAsType(source, 2131362436, "field 'ivVerticalDown'", AppCompatImageView.class);
      target.ivVerticalScrollDown = Utils.findRequiredViewAsType(source, 2131362441, "field 'ivVerticalScrollDown'", AppCompatImageView.class);
      target.cvVertical = Utils.findRequiredViewAsType(source, 2131362110, "field 'cvVertical'", CardView.class);
      target.cvVerticalScrollUp = Utils.findRequiredViewAsType(source, 2131362117, "field 'cvVerticalScrollUp'", CardView.class);
      target.cvVerticalTop = Utils.findRequiredViewAsType(source, 2131362121, "field 'cvVerticalTop'", CardView.class);
      target.cvVerticalHandle = Utils.findRequiredViewAsType(source, 2131362112, "field 'cvVerticalHandle'", CardView.class);
      target.cvVerticalDown = Utils.findRequiredViewAsType(source, 2131362111, "field 'cvVerticalDown'", CardView.class);
      target.cvVerticalScrollDown = Utils.findRequiredViewAsType(source, 2131362116, "field 'cvVerticalScrollDown'", CardView.class);
   }

   @Override
   public void unbind() {
      ThemeAdapter.ThemeViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes a second unbind throw rather than repeat. The fields are
         // then nulled so the holder no longer refers to the row's views.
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
