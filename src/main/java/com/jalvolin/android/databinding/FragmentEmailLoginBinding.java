package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * emailSendLayout and emailSentLayout are child bindings of included layouts, not plain views.
 */
public abstract class FragmentEmailLoginBinding extends ViewDataBinding {

  @NonNull public final ViewLoginEmailBinding emailSendLayout;
  @NonNull public final ViewLoginEmailSentBinding emailSentLayout;

  public FragmentEmailLoginBinding(
      Object _bindingComponent,
      View _root,
      ViewLoginEmailBinding emailSendLayout,
      ViewLoginEmailSentBinding emailSentLayout) {
    // Reserves two local field slots, so flag bits 0 and 1 belong to them and the Impl marks
    // itself with bit 2.
    super(_bindingComponent, _root, 2);
    this.emailSendLayout = emailSendLayout;
    this.emailSentLayout = emailSentLayout;
  }
}
