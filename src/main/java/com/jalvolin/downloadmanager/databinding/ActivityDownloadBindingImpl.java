/*
 * Binds the download activity layout, whose root ConstraintLayout holds four fragment containers.
 * The public constructor has mapBindings collect the views into an array, and the private one
 * reads them from it, tags the root with this binding and calls invalidateAll. The dirty flag then
 * cycles: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it, because the layout has no expressions to evaluate.
 */
package com.jalvolin.downloadmanager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.jalvolin.android.R;

public final class ActivityDownloadBindingImpl extends ActivityDownloadBinding {

  /**
   * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so the ids
   * take slots 1 to 4.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.jalvolin.android.R.id.downloadFragment, 1);
    sViewsWithIds.put(com.jalvolin.android.R.id.downloadBarFragment, 2);
    sViewsWithIds.put(com.jalvolin.android.R.id.miniPlayerFragment, 3);
    sViewsWithIds.put(com.jalvolin.android.R.id.offlineBannerFragment, 4);
  }

  public long mDirtyFlags = -1;

  public ActivityDownloadBindingImpl(
      DataBindingComponent dataBindingComponent, View view) {
    // The 5 is the array length: the root plus the four mapped ids.
    this(dataBindingComponent, view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
  }

  private ActivityDownloadBindingImpl(
      DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
    super(dataBindingComponent, view);
    FragmentContainerView downloadBarFragment = (FragmentContainerView) bindings[2];
    FragmentContainerView downloadFragment = (FragmentContainerView) bindings[1];
    FragmentContainerView miniPlayerFragment = (FragmentContainerView) bindings[3];
    FragmentContainerView offlineBannerFragment = (FragmentContainerView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets the binding be looked up later from its root view.
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    // Every access to mDirtyFlags holds the instance lock, which keeps this write ordered against
    // the read in hasPendingBindings and the reset in executeBindings.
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
    // The layout declares no variables, so every id counts as set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed field is registered, so no change requests a rebind.
    return false;
  }
}
