/*
 * Abstract binding base with no exposed views; both constructors hand ViewDataBinding a count of
 * zero observed fields, so subclasses can call either.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityMyBooksBinding extends ViewDataBinding {
		// constructors
   public ActivityMyBooksBinding(Object bindingComponent, View root, int localFieldCount) {
   		super(bindingComponent, root, 0);
       
   }

   public ActivityMyBooksBinding(Object bindingComponent, View root) {
   		super(bindingComponent, root, 0);
   }

	
}
