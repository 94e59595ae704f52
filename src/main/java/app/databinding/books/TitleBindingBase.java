/*
 * Keeps a single title TextView as a final field for its binding subclass and passes 0 as the
 * first super argument.
 */
package app.databinding.books;

import android.view.View;
import android.widget.TextView;

import binding.ServerOutageBarBinding;

public abstract class TitleBindingBase extends ServerOutageBarBinding {
   public static final int sDefaultValue;
   public final TextView titleView;

   static {
      sDefaultValue = 0;
   }

   public TitleBindingBase(Object bindingComponent, View root, TextView titleView) {
      super(0, root, bindingComponent);
      this.titleView = titleView;
   }
}
