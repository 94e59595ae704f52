/*
 * Abstract binding for the book list layout that exposes its ComposeView as a typed field and
 * tells ViewDataBinding it observes no local fields.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBookListBinding extends ViewDataBinding {
  public final ComposeView bookListCompose;

  public ActivityBookListBinding(View _root, ComposeView bookListCompose, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.bookListCompose = bookListCompose;
  }
}
