/*
 * Abstract binding base exposing no views; it passes the binding component and root to
 * ViewDataBinding with zero observed fields.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityBelvoVelBinding extends ViewDataBinding {
		// constructor
   public ActivityBelvoVelBinding(Object bindingComponent, View root) {
   		super(bindingComponent, root, 0);
       
   }

	
}
