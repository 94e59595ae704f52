/*
 * Abstract binding base that exposes a single ComposeView as a public field and passes zero
 * observed fields to ViewDataBinding; a static block sets a constant flag.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogComposeViewBinding extends ViewDataBinding {
  // variables
  
  // static initialization marker, always 0
  public static final int clinitFlag;

  @NonNull
  public final ComposeView dialogComposeView;  

  static {
    clinitFlag = 0;
  }

  // constructor
  public DialogComposeViewBinding(Object _bindingComponent, View _root, @NonNull ComposeView dialogComposeView) {
    super(_bindingComponent, _root, 0);
    this.dialogComposeView = dialogComposeView;
  }
}
