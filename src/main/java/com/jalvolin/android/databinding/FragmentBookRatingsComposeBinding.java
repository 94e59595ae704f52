/*
 * Exposes the book ratings screen's ComposeView and Toolbar as typed fields, set once at
 * construction; no observable fields are tracked.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBookRatingsComposeBinding extends ViewDataBinding {

  @NonNull public final ComposeView composeView;
  @NonNull public final Toolbar toolbar;

  public FragmentBookRatingsComposeBinding(
      Object _bindingComponent, View _root, ComposeView composeView, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.composeView = composeView;
    this.toolbar = toolbar;
  }
}
