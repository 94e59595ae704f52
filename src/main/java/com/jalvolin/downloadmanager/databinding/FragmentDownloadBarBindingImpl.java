/*
 * Binds the download bar layout. mapBindings fills four slots: slot 0 with the root and slots 1 to
 * 3 with the title, the state hint and the arrow. The private constructor passes them in field
 * order, clears the root's tag, tags the root with this binding and invalidates. executeBindings
 * only resets the dirty flag, since no values are bound.
 */
package com.jalvolin.downloadmanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnetro.R;

public final class FragmentDownloadBarBindingImpl extends FragmentDownloadBarBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(com.jalvolin.android.R.id.stateHint, 2);
    sViewsWithIds.put(com.jalvolin.android.R.id.arrowRightImage, 3);
  }

  public long mDirtyFlags = -1;

  public FragmentDownloadBarBindingImpl(DataBindingComponent dataBindingComponent, View view) {
    this(dataBindingComponent, view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
  }

  private FragmentDownloadBarBindingImpl(DataBindingComponent dataBindingComponent, View view,
      Object[] bindings) {
    // The argument order is arrow, root, state hint, title, so the slots read 3, 0, 2, 1.
    super(dataBindingComponent, view
        , (ImageView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // background is the root view, so this clears the root's tag before the binding tag is set on
    // it.
    this.background.setTag(null);
    view.setTag(com.jalvolin.android.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    // Leaves the actual executeBindings call to the base class's scheduling.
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
