/*
 * Abstract binding base exposing a close TextView and a ComposeView as public fields, and passing
 * zero observed fields to ViewDataBinding.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLimitDeviceBinding extends ViewDataBinding {
  // variables
  
  @NonNull
  public final TextView closeText;
  @NonNull
  public final ComposeView manageDevicesButtonComposeView;  

  // constructor
  public ActivityLimitDeviceBinding(Object _bindingComponent, View _root, @NonNull TextView closeText, @NonNull ComposeView manageDevicesButtonComposeView) {
    // With zero observed fields, no field change ever triggers a rebind.
    super(_bindingComponent, _root, 0);
    this.closeText = closeText;
    this.manageDevicesButtonComposeView = manageDevicesButtonComposeView;
  }
}
