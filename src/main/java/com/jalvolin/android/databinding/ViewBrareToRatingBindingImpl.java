/*
 * Concrete binding whose root is a ScrollView. mapBindings fills an eleven-slot array, with slot 0
 * for the root and slots 1 to 10 taken from the ids below. Three of those slots are handed to the
 * parent constructor. Without variables, executing bindings only clears the dirty flag.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ViewBrareToRatingBindingImpl extends ViewBrareToRatingBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   public ViewBrareToRatingBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
   }

   private ViewBrareToRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots follow the id table: book_cover is 2, next_step is 10 and share_container is 7,
      // matching the parent's parameter order.
      super(bindingComponent, root, (ImageView)bindings[2], (ComposeView)bindings[10], (View)bindings[7]);
      this.mDirtyFlags = -1L;
      ((ScrollView)bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings returns true until
      // executeBindings runs.
      this.invalidateAll();
   }

   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   public final boolean hasPendingBindings() {
      // Nonzero means a rebind was requested but has not been executed yet.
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
      sViewsWithIds.put(R.id.root_layout, 1);
      sViewsWithIds.put(R.id.book_cover, 2);
      sViewsWithIds.put(R.id.rating_description, 3);
      sViewsWithIds.put(R.id.rating_book_narrator_container, 4);
      sViewsWithIds.put(R.id.finish_book_review_container, 5);
      sViewsWithIds.put(R.id.top_separator, 6);
      sViewsWithIds.put(R.id.share_container, 7);
      sViewsWithIds.put(R.id.share_text, 8);
      sViewsWithIds.put(R.id.bottom_separator, 9);
      sViewsWithIds.put(R.id.next_step, 10);
   }
}
