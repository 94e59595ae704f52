/*
 * Abstract holder exposing three views of the ViewBrareToRating layout: the cover image, a
 * ComposeView for the next step, and the share container.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBrareToRatingBinding extends ViewDataBinding {
   public final ImageView bookCover;
   public final ComposeView nextStep;
   public final View shareContainer;

   public ViewBrareToRatingBinding(Object _bindingComponent, View _root, ImageView bookCover, ComposeView nextStep, View shareContainer) {
      // Passes 0 observable fields, since the layout declares no variables.
      super(_bindingComponent, _root, 0);
      this.bookCover = bookCover;
      this.nextStep = nextStep;
      this.shareContainer = shareContainer;
   }
}
