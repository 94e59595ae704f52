/*
 * Holds the book details layout's one view, a ComposeView, as a typed field; the superclass is
 * told to track no observable fields.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBookDetailsBinding extends ViewDataBinding {

  @NonNull public final ComposeView bookDetailsComposeView;

  public FragmentBookDetailsBinding(
      Object _bindingComponent, View _root, ComposeView bookDetailsComposeView) {
    super(_bindingComponent, _root, 0);
    this.bookDetailsComposeView = bookDetailsComposeView;
  }
}
