/*
 * Abstract holder for the email login screen's views: the logo inside its image container, a
 * progress bar, a ComposeView hosting the send button, and the email input field. A subclass fills
 * these once in its constructor, and callers then read them directly.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewLoginEmailBinding extends ViewDataBinding {
   public final ImageView emailLogo;
   public final FrameLayout imageContainer;
   public final ProgressBar loadingIndicator;
   public final ComposeView sendEmailButtonComposeView;
   public final AppCompatEditText signInEmail;

   public ViewLoginEmailBinding(Object _bindingComponent, View _root, ImageView emailLogo, FrameLayout imageContainer, ProgressBar loadingIndicator, ComposeView sendEmailButtonComposeView, AppCompatEditText signInEmail) {
      // 0 means no observable fields are tracked.
      super(_bindingComponent, _root, 0);
      this.emailLogo = emailLogo;
      this.imageContainer = imageContainer;
      this.loadingIndicator = loadingIndicator;
      this.sendEmailButtonComposeView = sendEmailButtonComposeView;
      this.signInEmail = signInEmail;
   }
}
