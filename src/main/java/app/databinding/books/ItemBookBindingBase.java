/*
 * Holds the views of a book list item: its title, cover, author, duration and progress views plus
 * its container. It also carries the mutable selected and subtitle values. The views are fixed at
 * construction, and each subclass must supply setSelected.
 */
package app.databinding.books;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ServerOutageBarBinding;

public abstract class ItemBookBindingBase extends ServerOutageBarBinding {
   /**
    * This is set to 0 once in the static block and never changes.
    */
   public static final int sDefaultValue;
   public final TextView authorView;
   public final ConstraintLayout container;
   public final ImageView coverImage;
   public final TextView durationView;
   public final TextView progressView;
   /**
    * Selection state is stored as a boxed Boolean, so it may be null as well as true or false.
    */
   public Boolean selected;
   public String subtitle;
   public final TextView titleView;

   static {
      sDefaultValue = 0;
   }

   public ItemBookBindingBase(Object bindingComponent, View root, TextView titleView, ImageView coverImage, TextView authorView, ConstraintLayout container, TextView durationView, TextView progressView) {
      // Passes 0 as the first super argument, like the other binding bases here. The constructor
      // takes the views in a different order than the fields list them, so callers must follow the
      // parameter order.
      super(0, root, bindingComponent);
      this.titleView = titleView;
      this.coverImage = coverImage;
      this.authorView = authorView;
      this.container = container;
      this.durationView = durationView;
      this.progressView = progressView;
   }

   public abstract void setSelected(Boolean selected);
}
