/*
 * Keeps the title, icon, progress bar and subtitle views of a progress item in final fields. The
 * constructor takes them in that order and passes 0 as the first super argument.
 */
package app.databinding.books;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import binding.ServerOutageBarBinding;

public abstract class ProgressItemBindingBase extends ServerOutageBarBinding {
   public static final int sDefaultValue;
   public final ImageView iconView;
   public final ProgressBar progressBar;
   public final TextView subtitleView;
   public final TextView titleView;

   static {
      sDefaultValue = 0;
   }

   public ProgressItemBindingBase(Object bindingComponent, View root, TextView titleView, ImageView iconView, ProgressBar progressBar, TextView subtitleView) {
      super(0, root, bindingComponent);
      this.titleView = titleView;
      this.iconView = iconView;
      this.progressBar = progressBar;
      this.subtitleView = subtitleView;
   }
}
