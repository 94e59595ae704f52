/*
 * Holds two ComposeView hosts from a layout: a main content host and a separate host for a
 * remove-checked-books button. The concrete subclass finds both in the tree and passes them in.
 * The 0 in the constructor means no observable fields are watched.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMyBooksBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView removeCheckedBooksButtonComposeView;

  public FragmentMyBooksBinding(Object _bindingComponent, View _root,
      ComposeView composeView, ComposeView removeCheckedBooksButtonComposeView) {
    super(_bindingComponent, _root, 0);
    this.composeView = composeView;
    this.removeCheckedBooksButtonComposeView = removeCheckedBooksButtonComposeView;
  }
}
