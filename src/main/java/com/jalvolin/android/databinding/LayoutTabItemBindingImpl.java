/*
 * Concrete binding for the tab item layout: mapBindings collects the root and two id-matched
 * children into a three-slot array, then the icon and label are passed up to LayoutTabItemBinding.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class LayoutTabItemBindingImpl extends LayoutTabItemBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   public LayoutTabItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Size 3 covers slot 0 for the root plus the two ids registered below.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
   }

   private LayoutTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (ImageView)bindings[1], (TextView)bindings[2]);
      this.mDirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      // Stores this binding on the root so it can be fetched again from the view.
      root.setTag(R.id.dataBinding, this);
      // Leaves mDirtyFlags at 1 and queues a rebind; executeBindings then resets it to 0.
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
      sViewsWithIds.put(R.id.tabIconIv, 1);
      sViewsWithIds.put(R.id.tabTextTv, 2);
   }
}
