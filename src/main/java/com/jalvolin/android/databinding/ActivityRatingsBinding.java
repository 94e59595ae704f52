/*
 * Abstract binding base with no exposed views, passing zero observed fields to ViewDataBinding.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRatingsBinding extends ViewDataBinding {
		// constructor
   public ActivityRatingsBinding(Object bindingComponent, View root) {
   		super(bindingComponent, root, 0);
       
   }

	
}
