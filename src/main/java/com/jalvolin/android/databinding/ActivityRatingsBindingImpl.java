/*
 * Binds a layout whose ConstraintLayout root holds one fragment container in slot 1 of a two-slot
 * array. The constructor maps the views, clears the root's layout tag, registers itself on the
 * root and calls invalidateAll. That sets the dirty flag and requests a rebind, and
 * executeBindings later clears the flag.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ActivityRatingsBindingImpl extends ActivityRatingsBinding {
   public static final SparseIntArray sViewsWithIds;

	static {
       sViewsWithIds = new SparseIntArray();		
		sViewsWithIds.put(R.id.ratingsAndReviewsViewContainer,1);
	}

   /**
    * Each method here reads or writes this flag under the instance lock.
    */
   public long mDirtyFlags=-1L;

   // constructor
   public ActivityRatingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
   		super(bindingComponent, root);
      final Object[] bindings = mapBindings(bindingComponent,root,2,null,sViewsWithIds);final	androidx.fragment.app.FragmentContainerView ratingsAndReviewsViewContainer=(androidx.fragment.app.FragmentContainerView)bindings[1];
      ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      invalidateAll();
    }
   @Override
    public final void invalidateAll() {
		synchronized(this) {
          mDirtyFlags=1L;
      }
      requestRebind();
    }
   
   @Override
   public final boolean hasPendingBindings(){
	   synchronized(this) {
		if(mDirtyFlags!=0) {
			return true;
		}
	   }
	   return false;
   }
	@Override
	public final void executeBindings(){
			synchronized(this) {
				mDirtyFlags=0;
			}
   }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable ID without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
