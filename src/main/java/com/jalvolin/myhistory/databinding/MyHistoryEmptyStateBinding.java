/*
 * An abstract binding with no view fields whose constructor takes the root before the binding
 * component, the reverse of ViewDataBinding's own order.
 */
package com.jalvolin.myhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MyHistoryEmptyStateBinding extends ViewDataBinding {
  public MyHistoryEmptyStateBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }
}
