/*
 * Declares a binding that exposes no views and, through the 0 passed as the last argument to
 * ViewDataBinding, observes no fields.
 */
package com.jalvolin.downloadmanager.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityDownloadBinding extends ViewDataBinding {

  public ActivityDownloadBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
