/*
 * Binds a layout through BindingBase rather than ServerOutageBarBinding, so the caller supplies
 * localFieldCount and it is forwarded unchanged. It tracks one dirty bit: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reports it and resetDirtyFlags clears it, all under
 * the instance lock.
 */
package app.databinding.books;

import android.util.SparseIntArray;
import android.view.View;

public final class SavedBooksBinding extends BindingBase {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Gives four view ids the indexes 1 to 4 when the class loads.
      ids.put(2131362345, 1);
      sViewsWithIds.put(2131362220, 2);
      sViewsWithIds.put(2131362500, 3);
      sViewsWithIds.put(2131362622, 4);
   }

   public SavedBooksBinding(int localFieldCount, View root, Object bindingComponent) {
      super(localFieldCount, root, bindingComponent);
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
