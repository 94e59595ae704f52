/*
 * Stores the views of a list item layout for data binding: sixteen views, made up of six
 * constraint layouts, seven text views, two image buttons and one plain View. A subclass passes
 * them in, and each is kept in a public final field. The subclass supplies the binding behaviour;
 * this class only holds the references and hands the binding component and root view to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBindingBase extends ViewDataBinding {
   /**
    * Zero because the item layout observes no observable fields.
    */
   public static final int LOCAL_FIELD_COUNT;
   public final ConstraintLayout headerLayout;
   public final TextView headerText;
   public final ImageButton actionButton;
   public final ConstraintLayout bodyLayout;
   public final TextView bodyText;
   /**
    * Typed only as View, so callers get no widget-specific methods on it.
    */
   public final View divider;
   public final TextView subtitleView;
   public final ImageButton closeButton;
   public final ConstraintLayout extraLayout;
   public final TextView extraText;
   public final ConstraintLayout footerLayout;
   public final TextView footerText;
   public final ConstraintLayout bottomLayout;
   public final TextView bottomText;
   public final ConstraintLayout rootLayout;
   public final TextView titleView;

   static {
      LOCAL_FIELD_COUNT = 0;
   }

   public ListItemBindingBase(Object bindingComponent, View root, ConstraintLayout headerLayout, TextView headerText, ImageButton actionButton, ConstraintLayout bodyLayout, TextView bodyText, View divider, TextView subtitleView, ImageButton closeButton, ConstraintLayout extraLayout, TextView extraText, ConstraintLayout footerLayout, TextView footerText, ConstraintLayout bottomLayout, TextView bottomText, ConstraintLayout rootLayout, TextView titleView) {
      // Passes zero as the local observable field count, matching LOCAL_FIELD_COUNT.
      super(bindingComponent, root, 0);
      this.headerLayout = headerLayout;
      this.headerText = headerText;
      this.actionButton = actionButton;
      this.bodyLayout = bodyLayout;
      this.bodyText = bodyText;
      this.divider = divider;
      this.subtitleView = subtitleView;
      this.closeButton = closeButton;
      this.extraLayout = extraLayout;
      this.extraText = extraText;
      this.footerLayout = footerLayout;
      this.footerText = footerText;
      this.bottomLayout = bottomLayout;
      this.bottomText = bottomText;
      this.rootLayout = rootLayout;
      this.titleView = titleView;
   }
}
