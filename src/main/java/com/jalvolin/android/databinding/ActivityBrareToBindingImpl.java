/*
 * Binds a layout with a RelativeLayout root and one fragment container, holding a single dirty
 * flag. The public constructor runs mapBindings once and hands the array to a private constructor,
 * so the root can go to the superclass before any other statement. It then clears the root's
 * layout tag, registers itself on the root and calls invalidateAll to set the flag and request a
 * rebind. executeBindings clears the flag.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ActivityBrareToBindingImpl extends ActivityBrareToBinding {
  public static final SparseIntArray sViewsWithIds;

  static{		
		sViewsWithIds=new SparseIntArray();		
		// The container sits in slot 1 because slot 0 is the root; size 2 covers both.
		sViewsWithIds.put(R.id.finish_book_container,1);
	}

  public long mDirtyFlags = -1L;
  // constructor
  public ActivityBrareToBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // bindings are mapped once and shared with the superclass constructor
  private ActivityBrareToBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RelativeLayout) bindings[0]);
    final androidx.fragment.app.FragmentContainerView brareToContainer=(androidx.fragment.app.FragmentContainerView)bindings[1];
    brareToRoot.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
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
