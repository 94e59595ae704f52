/*
 * Binds a layout whose ConstraintLayout root holds four fragment containers, mapped into slots 1
 * to 4 of a five-slot array and kept only as locals. The constructor calls the three-argument
 * superclass constructor, maps the views, clears the root's layout tag, registers itself on the
 * root and calls invalidateAll. That sets the single dirty flag and requests a rebind.
 * executeBindings clears the flag, and hasPendingBindings reports it.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ActivityMyBooksBindingImpl extends ActivityMyBooksBinding {
   public static final SparseIntArray sViewsWithIds;

	static {
       sViewsWithIds = new SparseIntArray();		
		sViewsWithIds.put(R.id.container,1);
		sViewsWithIds.put(R.id.downloadBarFragment,2);
		sViewsWithIds.put(R.id.miniPlayerFragment,3);
		sViewsWithIds.put(R.id.offlineBannerFragment,4);
	}

   /**
    * The flag is -1 until the constructor's invalidateAll sets 1, and becomes 0 only after
    * executeBindings.
    */
   public long mDirtyFlags=-1L;

   // constructor
   public ActivityMyBooksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
   		super(bindingComponent, root, 0);
      final Object[] bindings = mapBindings(bindingComponent,root,5,null,sViewsWithIds);final	androidx.fragment.app.FragmentContainerView container=(androidx.fragment.app.FragmentContainerView)bindings[1];
		final androidx.fragment.app.FragmentContainerView downloadBarFragment=(androidx.fragment.app.FragmentContainerView)bindings[2];
		final androidx.fragment.app.FragmentContainerView miniPlayerFragment=(androidx.fragment.app.FragmentContainerView)bindings[3];
		final androidx.fragment.app.FragmentContainerView offlineBannerFragment=(androidx.fragment.app.FragmentContainerView)bindings[4];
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
    // Reports any variable ID as set and stores nothing; no view here reads a variable.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
