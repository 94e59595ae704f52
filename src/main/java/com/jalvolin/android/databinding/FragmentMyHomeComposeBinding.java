/*
 * Exposes the root ComposeView of a layout as homeComposeView. No observable fields are tracked,
 * as the 0 in the constructor shows.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMyHomeComposeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView homeComposeView;

  public FragmentMyHomeComposeBinding(Object _bindingComponent, View _root,
      ComposeView homeComposeView) {
    super(_bindingComponent, _root, 0);
    this.homeComposeView = homeComposeView;
  }
}
