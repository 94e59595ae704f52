/*
 * Binds a list screen made of a container, header and footer ComposeViews, an ErrorView, a
 * RecyclerView and a loading ProgressBar. The views are stored by the base class. This class only
 * tracks a dirty bit: invalidateAll sets it and requests a rebind, hasPendingBindings reports it
 * and resetDirtyFlags clears it, all under the instance lock.
 */
package app.databinding.books;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.common.view.ErrorView;

public final class ListScreenBinding extends ListScreenBindingBase {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Gives six view ids the indexes 1 to 6. The first put goes through ids and the rest through
      // sViewsWithIds, which are the same map.
      ids.put(2131362672, 1);
      sViewsWithIds.put(2131362938, 2);
      sViewsWithIds.put(2131362158, 3);
      sViewsWithIds.put(2131362597, 4);
      sViewsWithIds.put(2131362248, 5);
      sViewsWithIds.put(2131362256, 6);
   }

   public ListScreenBinding(Object bindingComponent, View root, FrameLayout container, ComposeView headerCompose, ErrorView errorView, RecyclerView recyclerView, ProgressBar loadingBar, ComposeView footerCompose) {
      super(bindingComponent, root, container, headerCompose, errorView, recyclerView, loadingBar, footerCompose);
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
      // requestRebind runs after the lock is released, so the flag is already set when it is
      // called.
      this.requestRebind();
   }
}
