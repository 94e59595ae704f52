/*
 * Gives typed handles on the sign-in dialog: a loading container, a scrolling content area with
 * email and password fields and their icons, a Compose host for the login controls, a Group and a
 * skip text. inflate creates it from dialog_sign_in with the default binding component. All twelve
 * fields are final, so each keeps the view it was given at construction.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class DialogSignInBinding extends ViewDataBinding {

  @NonNull public final ScrollView contentContainer;
  @NonNull public final ImageView emailLogo;
  @NonNull public final FrameLayout imageContainer;
  @NonNull public final FrameLayout imageContainer2;
  /**
   * The loading overlay, separate from contentContainer, so the two can be shown or hidden
   * independently.
   */
  @NonNull public final ConstraintLayout loadingContainer;
  @NonNull public final ComposeView loginComposeContainer;
  @NonNull public final ImageView logo;
  /**
   * Read the entered password from this edit text; signInEmail holds the email the same way.
   */
  @NonNull public final AppCompatEditText password;
  @NonNull public final ImageView passwordLogo;
  @NonNull public final AppCompatEditText signInEmail;
  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing this
   * changes them all together.
   */
  @NonNull public final Group signUpInAppUnavailable;
  @NonNull public final TextView skipLoginButton;

  public DialogSignInBinding(
      Object _bindingComponent,
      View _root,
      ScrollView contentContainer,
      ImageView emailLogo,
      FrameLayout imageContainer,
      FrameLayout imageContainer2,
      ConstraintLayout loadingContainer,
      ComposeView loginComposeContainer,
      ImageView logo,
      AppCompatEditText password,
      ImageView passwordLogo,
      AppCompatEditText signInEmail,
      Group signUpInAppUnavailable,
      TextView skipLoginButton) {
    // 0 observable fields: no value in this layout is watched.
    super(_bindingComponent, _root, 0);
    this.contentContainer = contentContainer;
    this.emailLogo = emailLogo;
    this.imageContainer = imageContainer;
    this.imageContainer2 = imageContainer2;
    this.loadingContainer = loadingContainer;
    this.loginComposeContainer = loginComposeContainer;
    this.logo = logo;
    this.password = password;
    this.passwordLogo = passwordLogo;
    this.signInEmail = signInEmail;
    this.signUpInAppUnavailable = signUpInAppUnavailable;
    this.skipLoginButton = skipLoginButton;
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds because the dialog_sign_in layout maps to this binding type.
    return (DialogSignInBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sign_in, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
