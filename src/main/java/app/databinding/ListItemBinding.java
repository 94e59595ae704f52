/*
 * Concrete binding for the list item layout, which declares no variables and observes no fields,
 * so its only job is tracking a pending rebind. invalidateAll sets the flag and requests a rebind,
 * executeBindings resets it without touching views, and hasPendingBindings reads it. Every access
 * to the flag is guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemBinding extends ListItemBindingBase {
   // Maps view ids to their index among the bound views.
   public static final SparseIntArray VIEW_INDEX_MAP_ITEM = new SparseIntArray();
   /**
    * 0 means no rebind is pending; invalidateAll is the only method that writes a nonzero value,
    * which is 1.
    */
   public long dirtyFlags;

   static {
      // The indices run from 1 to 23, one per entry, which is more than the sixteen views the base
      // class stores.
      VIEW_INDEX_MAP_ITEM.put(2131362242, 1);
      VIEW_INDEX_MAP_ITEM.put(2131362428, 2);
      VIEW_INDEX_MAP_ITEM.put(2131362429, 3);
      VIEW_INDEX_MAP_ITEM.put(2131362430, 4);
      VIEW_INDEX_MAP_ITEM.put(2131362183, 5);
      VIEW_INDEX_MAP_ITEM.put(2131362184, 6);
      VIEW_INDEX_MAP_ITEM.put(2131362185, 7);
      VIEW_INDEX_MAP_ITEM.put(2131362813, 8);
      VIEW_INDEX_MAP_ITEM.put(2131362814, 9);
      VIEW_INDEX_MAP_ITEM.put(2131362815, 10);
      VIEW_INDEX_MAP_ITEM.put(2131362194, 11);
      VIEW_INDEX_MAP_ITEM.put(2131362195, 12);
      VIEW_INDEX_MAP_ITEM.put(2131362196, 13);
      VIEW_INDEX_MAP_ITEM.put(2131362816, 14);
      VIEW_INDEX_MAP_ITEM.put(2131362817, 15);
      VIEW_INDEX_MAP_ITEM.put(2131362818, 16);
      VIEW_INDEX_MAP_ITEM.put(2131362767, 17);
      VIEW_INDEX_MAP_ITEM.put(2131362768, 18);
      VIEW_INDEX_MAP_ITEM.put(2131362769, 19);
      VIEW_INDEX_MAP_ITEM.put(2131361941, 20);
      VIEW_INDEX_MAP_ITEM.put(2131362192, 21);
      VIEW_INDEX_MAP_ITEM.put(2131362341, 22);
      VIEW_INDEX_MAP_ITEM.put(2131362402, 23);
   }

   public ListItemBinding(Object bindingComponent, View root, ConstraintLayout headerLayout, TextView headerText, ImageButton actionButton, ConstraintLayout bodyLayout, TextView bodyText, View divider, TextView subtitleView, ImageButton closeButton, ConstraintLayout extraLayout, TextView extraText, ConstraintLayout footerLayout, TextView footerText, ConstraintLayout bottomLayout, TextView bottomText, ConstraintLayout rootLayout, TextView titleView) {
      super(bindingComponent, root, headerLayout, headerText, actionButton, bodyLayout, bodyText, divider, subtitleView, closeButton, extraLayout, extraText, footerLayout, footerText, bottomLayout, bottomText, rootLayout, titleView);
   }

   @Override
   public final void executeBindings() {
      // The reset is the whole binding step. After invalidateAll leaves the flag at 1, this sets
      // it back to 0, so hasPendingBindings answers false.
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
      // Any nonzero flag, which in practice is 1, means a rebind is still due.
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      // The flag is already 1 when the rebind is requested, so the binding reports pending work
      // from that point on.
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
