/*
 * Takes its arguments as localFieldCount, root and bindingComponent, and hands them to
 * ViewDataBinding in that constructor's own order.
 */
package app.databinding.books;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindingBase extends ViewDataBinding {
   public BindingBase(int localFieldCount, View root, Object bindingComponent) {
      super(bindingComponent, root, localFieldCount);
   }
}
