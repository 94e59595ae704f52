/*
 * Abstract binding base that exposes eight views of a password reset screen as final public
 * fields: two Groups, an email input, a ComposeView, two text views, an image and its container.
 * The constructor stores each view passed in and registers zero observed fields with
 * ViewDataBinding. Subclasses supply every view, all marked non-null, in the order of the
 * parameter list.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  // variables
  
  @NonNull
  public final ImageView emailLogo;
  @NonNull
  public final FrameLayout imageContainer;
  @NonNull
  public final Group requestResetPassword;
  @NonNull
  public final TextView requestSent;
  @NonNull
  public final ComposeView resetPasswordComposeView;
  @NonNull
  public final Group resetPasswordFinished;
  @NonNull
  public final AppCompatEditText signInEmail;
  @NonNull
  public final TextView supportLink;  

  // constructor
  public ActivityForgotPasswordBinding(Object _bindingComponent, View _root, @NonNull ImageView emailLogo, @NonNull FrameLayout imageContainer, @NonNull Group requestResetPassword, @NonNull TextView requestSent, @NonNull ComposeView resetPasswordComposeView, @NonNull Group resetPasswordFinished, @NonNull AppCompatEditText signInEmail, @NonNull TextView supportLink) {
    super(_bindingComponent, _root, 0);
    this.emailLogo = emailLogo;
    this.imageContainer = imageContainer;
    this.requestResetPassword = requestResetPassword;
    this.requestSent = requestSent;
    this.resetPasswordComposeView = resetPasswordComposeView;
    this.resetPasswordFinished = resetPasswordFinished;
    this.signInEmail = signInEmail;
    this.supportLink = supportLink;
  }
}
