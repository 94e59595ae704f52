/*
 * Concrete binding for the download layout, which has no variables, so it only tracks whether a
 * rebind is pending. invalidateAll marks the binding dirty and asks ViewDataBinding to rebind,
 * executeBindings clears the mark without touching any view, and hasPendingBindings reports the
 * mark. Every read and write of the flag happens under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DownloadFragmentBinding extends DownloadBindingBase {
   // Maps view ids to their index among the bound views.
   public static final SparseIntArray VIEW_INDEX_MAP_DOWNLOAD = new SparseIntArray();
   /**
    * Zero means nothing is pending; the only other value written here is 1, which invalidateAll
    * sets.
    */
   public long dirtyFlags;

   static {
      // Each entry gets its own index, running from 1 to 17, which is the same count as the views
      // the base class stores.
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362938, 1);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131361927, 2);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362939, 3);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362962, 4);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362894, 5);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362679, 6);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362490, 7);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362165, 8);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362035, 9);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362021, 10);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362668, 11);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131361970, 12);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362802, 13);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362806, 14);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362416, 15);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362803, 16);
      VIEW_INDEX_MAP_DOWNLOAD.put(2131362417, 17);
   }

   /**
    * Only forwards the views; every field is assigned in the base constructor.
    */
   public DownloadFragmentBinding(Object bindingComponent, View root, ImageButton actionButton, ConstraintLayout contentLayout, TextView emptyView, FrameLayout containerFrame, ImageButton closeButton, Button primaryButton, Button secondaryButton, ImageButton deleteButton, TextView footerView, ImageButton menuButton, ComposeView composeFooter, TextView subtitleView, ComposeView composeHeader, ImageButton moreButton, ConstraintLayout rootLayout, TextView titleView, ImageButton shareButton) {
      super(bindingComponent, root, actionButton, contentLayout, emptyView, containerFrame, closeButton, primaryButton, secondaryButton, deleteButton, footerView, menuButton, composeFooter, subtitleView, composeHeader, moreButton, rootLayout, titleView, shareButton);
   }

   @Override
   public final void executeBindings() {
      // Nothing is bound, so running the bindings only clears the pending mark. For example, after
      // invalidateAll sets the flag to 1, this sets it to 0 and hasPendingBindings then returns
      // false.
      synchronized (this) {
         dirtyFlags = 0L;
         return;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (dirtyFlags == 0L) {
            return false;
         }
      }
      // Reached for any nonzero flag, which in this class can only be 1.
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      // The flag is set before this call, so the binding already reports pending work when the
      // rebind is requested.
      requestRebind();
   }

   // This layout declares no variables.
   @Override
   public boolean setVariable(int variableId, Object value) {
      return false;
   }

   // This layout observes no fields.
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
