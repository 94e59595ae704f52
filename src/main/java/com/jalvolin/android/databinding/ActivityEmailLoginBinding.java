/*
 * Abstract binding for the email login layout; it exposes no typed views and declares no local
 * field slots.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityEmailLoginBinding extends ViewDataBinding {
  public ActivityEmailLoginBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
