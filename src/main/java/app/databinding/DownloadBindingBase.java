/*
 * Holds the views of a download screen layout as a data-binding object: a subclass hands seventeen
 * views to the constructor, which stores each one in a public final field. The views are image
 * buttons, plain buttons, text views, constraint layouts, a frame and two Compose hosts. The class
 * has no binding logic of its own; scheduling rebinds and handling the pending flag happen in the
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DownloadBindingBase extends ViewDataBinding {
   /**
    * Zero because the layout observes no observable fields; the constructor passes the same count
    * to ViewDataBinding.
    */
   public static final int LOCAL_FIELD_COUNT;
   public final ImageButton actionButton;
   public final ConstraintLayout contentLayout;
   public final TextView emptyView;
   public final FrameLayout containerFrame;
   public final ImageButton closeButton;
   public final Button primaryButton;
   public final Button secondaryButton;
   public final ImageButton deleteButton;
   public final TextView footerView;
   public final ImageButton menuButton;
   public final ComposeView composeFooter;
   public final TextView subtitleView;
   public final ComposeView composeHeader;
   public final ImageButton moreButton;
   public final ConstraintLayout rootLayout;
   public final TextView titleView;
   public final ImageButton shareButton;

   static {
      LOCAL_FIELD_COUNT = 0;
   }

   /**
    * Each view argument is stored exactly as given, with no null check, so a view passed as null
    * leaves its field null.
    */
   public DownloadBindingBase(Object bindingComponent, View root, ImageButton actionButton, ConstraintLayout contentLayout, TextView emptyView, FrameLayout containerFrame, ImageButton closeButton, Button primaryButton, Button secondaryButton, ImageButton deleteButton, TextView footerView, ImageButton menuButton, ComposeView composeFooter, TextView subtitleView, ComposeView composeHeader, ImageButton moreButton, ConstraintLayout rootLayout, TextView titleView, ImageButton shareButton) {
      // The third argument tells ViewDataBinding how many local observable fields to track, which
      // here is none.
      super(bindingComponent, root, 0);
      this.actionButton = actionButton;
      this.contentLayout = contentLayout;
      this.emptyView = emptyView;
      this.containerFrame = containerFrame;
      this.closeButton = closeButton;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.deleteButton = deleteButton;
      this.footerView = footerView;
      this.menuButton = menuButton;
      this.composeFooter = composeFooter;
      this.subtitleView = subtitleView;
      this.composeHeader = composeHeader;
      this.moreButton = moreButton;
      this.rootLayout = rootLayout;
      this.titleView = titleView;
      this.shareButton = shareButton;
   }
}
