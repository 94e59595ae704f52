/*
 * Declares the binding for a layout that holds a ComposeView action button and an info TextView,
 * with 0 observed fields.
 */
package com.jalvolin.downloadmanager.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBriraTraBinding extends ViewDataBinding {

  /**
   * Filled from slot 2 of the mapped views, even though it is declared before infoText.
   */
  public final ComposeView actionButton;

  public final TextView infoText;

  public FragmentBriraTraBinding(Object _bindingComponent, View _root, ComposeView actionButton,
      TextView infoText) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.infoText = infoText;
  }
}
