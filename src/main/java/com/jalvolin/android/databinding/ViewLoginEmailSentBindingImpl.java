/*
 * Concrete binding for the email-sent layout: mapBindings fills four slots, with the root at 0 and
 * three ids at 1 to 3, and only the description at slot 3 is passed up.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ViewLoginEmailSentBindingImpl extends ViewLoginEmailSentBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   public ViewLoginEmailSentBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private ViewLoginEmailSentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow this parent's own order: the root, then the TextView from
      // email_sent_description (slot 3), then the component.
      super(root, (TextView)bindings[3], bindingComponent);
      this.mDirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Sets the dirty flag to 1 and requests a rebind; executeBindings later clears it to 0.
      this.invalidateAll();
   }

   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   // The layout declares no variables.
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   static {
      // Ids map to array slots; slot 0 is reserved for the root.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.magic_image, 1);
      sViewsWithIds.put(R.id.email_sent_title, 2);
      sViewsWithIds.put(R.id.email_sent_description, 3);
   }
}
