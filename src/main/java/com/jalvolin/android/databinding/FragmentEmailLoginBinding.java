/*
 * Exposes two nested bindings for the email login screen, one for entering the email and one shown
 * after it is sent. inflate creates the whole screen from fragment_email_login with the default
 * binding component.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class FragmentEmailLoginBinding extends ViewDataBinding {

  @NonNull public final ViewLoginEmailBinding emailSendLayout;
  @NonNull public final ViewLoginEmailSentBinding emailSentLayout;

  public FragmentEmailLoginBinding(
      Object _bindingComponent,
      View _root,
      ViewLoginEmailBinding emailSendLayout,
      ViewLoginEmailSentBinding emailSentLayout) {
    // Passes 2, one per nested binding, where the layouts without nested bindings pass 0.
    super(_bindingComponent, _root, 2);
    this.emailSendLayout = emailSendLayout;
    this.emailSentLayout = emailSentLayout;
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (FragmentEmailLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
