/*
 * Holds the single label TextView shared by its binding subclass and passes 0 as the first super
 * argument.
 */
package app.databinding.books;

import android.view.View;
import android.widget.TextView;

import binding.ServerOutageBarBinding;

public abstract class LabelBindingBase extends ServerOutageBarBinding {
   public static final int sDefaultValue;
   public final TextView labelView;

   static {
      sDefaultValue = 0;
   }

   public LabelBindingBase(Object bindingComponent, View root, TextView labelView) {
      super(0, root, bindingComponent);
      this.labelView = labelView;
   }
}
