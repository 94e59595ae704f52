/*
 * Binds a progress item with title, icon, progress bar and subtitle views held by its base class.
 * Its single dirty bit is set by invalidateAll, which then requests a rebind. hasPendingBindings
 * reports the bit and resetDirtyFlags clears it, each under the instance lock.
 */
package app.databinding.books;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressItemBinding extends ProgressItemBindingBase {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Gives four view ids the indexes 1 to 4, through one map filled once when the class loads.
      ids.put(2131362999, 1);
      sViewsWithIds.put(2131361958, 2);
      sViewsWithIds.put(2131362450, 3);
      sViewsWithIds.put(2131362313, 4);
   }

   public ProgressItemBinding(Object bindingComponent, View root, TextView titleView, ImageView iconView, ProgressBar progressBar, TextView subtitleView) {
      super(bindingComponent, root, titleView, iconView, progressBar, subtitleView);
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
