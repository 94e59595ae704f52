/*
 * Binds a layout with one label TextView and keeps one dirty bit in mDirtyFlags. invalidateAll
 * sets the bit and requests a rebind, hasPendingBindings is true while it is set and
 * resetDirtyFlags clears it, each under the instance lock.
 */
package app.databinding.books;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class LabelBinding extends LabelBindingBase {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Maps its single view id to index 1 when the class loads.
      ids.put(2131362503, 1);
   }

   public LabelBinding(Object bindingComponent, View root, TextView labelView) {
      super(bindingComponent, root, labelView);
   }

   @Override
   public final void resetDirtyFlags() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }
}
