/*
 * Declares the binding for a layout with a listen button and a read button, exposing both as
 * public fields; it has no variables or setters.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentConsumeButtonsBinding extends ViewDataBinding {

  @NonNull
  public final Button listenButton;

  @NonNull
  public final Button readButton;

  public FragmentConsumeButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button listenButton, Button readButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listenButton = listenButton;
    this.readButton = readButton;
  }
}
