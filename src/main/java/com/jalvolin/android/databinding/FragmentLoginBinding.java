/*
 * Exposes the single ComposeView that is the root of a layout. The base ViewDataBinding handles
 * the root and rebinding, and the 0 means no observable fields are tracked.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  public FragmentLoginBinding(Object _bindingComponent, View _root,
      ComposeView composeView) {
    super(_bindingComponent, _root, 0);
    this.composeView = composeView;
  }
}
