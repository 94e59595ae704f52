package app.databinding.books;

import android.view.View;

import binding.ServerOutageBarBinding;

public abstract class BindingBase extends ServerOutageBarBinding {
   /**
    * Adds no state and passes all three arguments unchanged to the superclass.
    */
   public BindingBase(int localFieldCount, View root, Object bindingComponent) {
      super(localFieldCount, root, bindingComponent);
   }
}
