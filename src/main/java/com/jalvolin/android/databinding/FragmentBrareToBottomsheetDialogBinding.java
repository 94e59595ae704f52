/*
 * Holds references to three views of a dialog layout: a cover image, a Compose host for buttons,
 * and the ConstraintLayout root. The concrete subclass finds them in the tree and passes them in.
 * The base ViewDataBinding owns the root and the rebind cycle.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBrareToBottomsheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final ComposeView buttonComposeContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentBrareToBottomsheetDialogBinding(Object _bindingComponent, View _root,
      ImageView bookCover, ComposeView buttonComposeContainer,
      ConstraintLayout rootLayout) {
    // The 0 registers no observable local fields, so nothing in this binding listens for data
    // changes.
    super(_bindingComponent, _root, 0);
    this.bookCover = bookCover;
    this.buttonComposeContainer = buttonComposeContainer;
    this.rootLayout = rootLayout;
  }
}
