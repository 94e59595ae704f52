/*
 * Concrete binding for the email login layout. mapBindings walks a ConstraintLayout root and
 * places eleven id-matched views in slots 1 to 11 of a twelve-slot array. Five of them are cast
 * and passed to ViewLoginEmailBinding. Because the layout has no variables, the dirty-flag methods
 * only track whether a rebind is pending.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ViewLoginEmailBindingImpl extends ViewLoginEmailBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   public ViewLoginEmailBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
   }

   private ViewLoginEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each index comes from the id table, so changing the table means changing these casts too;
      // for example, sign_in_email is 8 and becomes the AppCompatEditText, and loading_indicator
      // is 10 and becomes the ProgressBar.
      super(bindingComponent, root, (ImageView)bindings[6], (FrameLayout)bindings[5], (ProgressBar)bindings[10], (ComposeView)bindings[9], (AppCompatEditText)bindings[8]);
      this.mDirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      // Lets the binding be recovered later from the root view.
      root.setTag(R.id.dataBinding, this);
      // Marks the binding dirty (flag 1) and queues a rebind.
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
      // Slots start at 1 because mapBindings stores the root at 0.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.email_sent_image, 1);
      sViewsWithIds.put(R.id.login_title, 2);
      sViewsWithIds.put(R.id.login_description, 3);
      sViewsWithIds.put(R.id.input_field, 4);
      sViewsWithIds.put(R.id.image_container, 5);
      sViewsWithIds.put(R.id.email_logo, 6);
      sViewsWithIds.put(R.id.divider, 7);
      sViewsWithIds.put(R.id.sign_in_email, 8);
      sViewsWithIds.put(R.id.send_email_button_compose_view, 9);
      sViewsWithIds.put(R.id.loading_indicator, 10);
      sViewsWithIds.put(R.id.note_description, 11);
   }
}
