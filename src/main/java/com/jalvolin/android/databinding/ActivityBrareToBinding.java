/*
 * Abstract binding base that exposes the layout's root RelativeLayout as a public field, filled by
 * subclasses from mapped views, and passes zero observed fields to ViewDataBinding.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBrareToBinding extends ViewDataBinding {
  // variables
  
  @NonNull
  public final RelativeLayout brareToRoot;  

  // constructor
  public ActivityBrareToBinding(Object _bindingComponent, View _root, @NonNull RelativeLayout brareToRoot) {
    super(_bindingComponent, _root, 0);
    this.brareToRoot = brareToRoot;
  }
}
