/*
 * Binds a layout whose root holds two fragment containers, with a single dirty flag as its only
 * state. The constructor maps the views, drops the root's layout tag, registers itself on the root
 * and calls invalidateAll, which sets the flag and requests a rebind. executeBindings clears the
 * flag, and hasPendingBindings reads it.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ActivityBelvoVelBindingImpl extends ActivityBelvoVelBinding {
   /**
    * Slot 0 of the mapBindings array is the root, so these IDs take slots 1 and 2 and the array
    * size is 3.
    */
   public static final SparseIntArray sViewsWithIds;

	static {
       sViewsWithIds = new SparseIntArray();		
		sViewsWithIds.put(R.id.consumption_fragment,1);
		sViewsWithIds.put(R.id.offline_banner_fragment,2);
	}

   /**
    * Stays non-zero until executeBindings runs.
    */
   public long mDirtyFlags=-1L;

   // constructor
   public ActivityBelvoVelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
   		super(bindingComponent, root);
      final Object[] bindings = mapBindings(bindingComponent,root,3,null,sViewsWithIds);final	androidx.fragment.app.FragmentContainerView consumptionFragment=(androidx.fragment.app.FragmentContainerView)bindings[1];
		final androidx.fragment.app.FragmentContainerView offlineBannerFragment=(androidx.fragment.app.FragmentContainerView)bindings[2];
      ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      invalidateAll();
    }
   @Override
    public final void invalidateAll() {
		synchronized(this) {
          mDirtyFlags=1L;
      }
      // The flag is set under the same lock that hasPendingBindings reads it with, before the
      // rebind is requested.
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
