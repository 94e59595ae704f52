/*
 * Gives typed access to five views of the license dialog: a Compose host for the buttons, three
 * text views and a loading spinner. The concrete subclass looks them up once and passes them in,
 * so callers never search the view tree.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDefaultHandleLicenseBinding extends ViewDataBinding {

  @NonNull public final ComposeView buttonComposeView;
  @NonNull public final TextView errorMessage;
  @NonNull public final TextView firstMessage;
  @NonNull public final TextView title;
  @NonNull public final ProgressBar userSyncLoader;

  public DialogDefaultHandleLicenseBinding(
      Object _bindingComponent,
      View _root,
      ComposeView buttonComposeView,
      TextView errorMessage,
      TextView firstMessage,
      TextView title,
      ProgressBar userSyncLoader) {
    // The 0 tells ViewDataBinding that no observable fields are tracked, so no field change ever
    // reaches this binding.
    super(_bindingComponent, _root, 0);
    this.buttonComposeView = buttonComposeView;
    this.errorMessage = errorMessage;
    this.firstMessage = firstMessage;
    this.title = title;
    this.userSyncLoader = userSyncLoader;
  }
}
