/*
 * Binding for a section layout with four views and no variables. Its only state is a pending flag:
 * invalidateAll sets it to 1 before requesting a rebind, executeBindings resets it to 0, and
 * hasPendingBindings reads it, always under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionBinding extends SectionBindingBase {
   // Maps view ids to their index among the bound views.
   public static final SparseIntArray VIEW_INDEX_MAP_SECTION = new SparseIntArray();
   public long dirtyFlags;

   static {
      // Four ids map to the indices 1 to 4, the same count as the views the base class holds.
      VIEW_INDEX_MAP_SECTION.put(2131362367, 1);
      VIEW_INDEX_MAP_SECTION.put(2131362935, 2);
      VIEW_INDEX_MAP_SECTION.put(2131362931, 3);
      VIEW_INDEX_MAP_SECTION.put(2131362662, 4);
   }

   public SectionBinding(Object bindingComponent, View root, RecyclerView list, TextView titleView, View divider, ConstraintLayout rootLayout) {
      super(bindingComponent, root, list, titleView, divider, rootLayout);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // No view depends on a variable, so the only work is clearing the flag.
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
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      // Called after the lock is released, with the flag already set so the rebind is seen as
      // pending.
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
