/*
 * Concrete binding for the email login layout. The public constructor maps three slots, and the
 * private one checks the two container views' types and tags the root. The dirty-flag methods
 * drive ViewDataBinding's rebind cycle, with nothing to bind.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.jalvolin.android.R;

public final class ActivityEmailLoginBindingImpl extends ActivityEmailLoginBinding {
  /**
   * Nonzero means bindings are pending; it starts at -1, and the constructor's invalidateAll sets
   * it to 1.
   */
  public long mDirtyFlags = -1L;

  public ActivityEmailLoginBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Slot 0 is the root, email_login_container goes to 1 and offline_banner_fragment to 2; there
    // are no includes.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  @SuppressWarnings("unchecked")
  private ActivityEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root);
    final FragmentContainerView bindingTmp1 = (FragmentContainerView) bindings[1];
    final FragmentContainerView bindingTmp2 = (FragmentContainerView) bindings[2];
    final ConstraintLayout bindingTmp0 = (ConstraintLayout) bindings[0];
    bindingTmp0.setTag(null);
    // Storing the binding under R.id.dataBinding lets it be retrieved from the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.email_login_container, 1);
    sViewsWithIds.put(R.id.offline_banner_fragment, 2);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable)  {
    // Keeps nothing and returns true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
