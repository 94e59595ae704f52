/*
 * Wraps an inflated bottom-sheet list row so its child views can be reached as fields without
 * lookups. The public constructor has mapBindings walk the row once and put each view whose id is
 * in sViewsWithIds into that slot of a five-slot array. The private constructor then hands those
 * slots to the parent class. The layout has no variables, so the dirty-flag methods only record
 * whether a rebind is queued.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ItemBottomSheetDialogListBindingImpl extends ItemBottomSheetDialogListBinding {
   /**
    * Maps layout ids to slots in the bindings array; slot 0 is kept for the root.
    */
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   public ItemBottomSheetDialogListBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   private ItemBottomSheetDialogListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The cast order must match the parent constructor; for example, R.id.checkmark is
      // registered as 3, so bindings[3] becomes the first ImageView argument.
      super(bindingComponent, root, (ImageView)bindings[3], (ImageView)bindings[1], (View)bindings[4], (TextView)bindings[2]);
      this.mDirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Sets the flag to 1 and requests a rebind; executeBindings later resets it to 0.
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
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.imageView, 1);
      sViewsWithIds.put(R.id.textView, 2);
      sViewsWithIds.put(R.id.checkmark, 3);
      sViewsWithIds.put(R.id.separator, 4);
   }
}
