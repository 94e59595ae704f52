/*
 * Abstract binding for the find-a-book layout that exposes its ComposeView as a typed field and
 * declares no local field slots.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFindABookBinding extends ViewDataBinding {
  public final ComposeView findABookView;

  public ActivityFindABookBinding(View _root, ComposeView findABookView,
      Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.findABookView = findABookView;
  }
}
