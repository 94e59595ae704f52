/*
 * Keeps the four views of a section layout in public final fields that the constructor sets once:
 * a RecyclerView, a title TextView, a divider View and a root ConstraintLayout. It passes an
 * observable field count of zero to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionBindingBase extends ViewDataBinding {
   public static final int LOCAL_FIELD_COUNT;
   public final RecyclerView list;
   public final TextView titleView;
   public final View divider;
   public final ConstraintLayout rootLayout;

   static {
      LOCAL_FIELD_COUNT = 0;
   }

   public SectionBindingBase(Object bindingComponent, View root, RecyclerView list, TextView titleView, View divider, ConstraintLayout rootLayout) {
      super(bindingComponent, root, 0);
      this.list = list;
      this.titleView = titleView;
      this.divider = divider;
      this.rootLayout = rootLayout;
   }
}
