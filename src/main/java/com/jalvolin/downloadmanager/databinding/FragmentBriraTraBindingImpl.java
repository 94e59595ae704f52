/*
 * Binds the layout behind FragmentBriraTraBinding. mapBindings fills four slots from the root and
 * three listed ids. The private constructor hands the action button and the info text to the base
 * class, tags the root with this binding and calls invalidateAll. With no variables or
 * expressions, the flag cycle of invalidateAll, hasPendingBindings and executeBindings is the only
 * state.
 */
package com.jalvolin.downloadmanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class FragmentBriraTraBindingImpl extends FragmentBriraTraBinding {

  /**
   * Ids map to slots 1 to 3, leaving slot 0 for the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.jalvolin.android.R.id.infoText, 1);
    sViewsWithIds.put(com.jalvolin.android.R.id.actionButton, 2);
    sViewsWithIds.put(com.jalvolin.android.R.id.contentBottomBarrier, 3);
  }

  public long mDirtyFlags = -1;

  public FragmentBriraTraBindingImpl(DataBindingComponent dataBindingComponent,
      View view) {
    this(dataBindingComponent, view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
  }

  private FragmentBriraTraBindingImpl(DataBindingComponent dataBindingComponent,
      View view, Object[] bindings) {
    // The base class takes actionButton first, so slot 2 is read before slot 1 here.
    super(dataBindingComponent, view
        , (ComposeView) bindings[2]
        , (TextView) bindings[1]
        );
    Barrier contentBottomBarrier = (Barrier) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
    view.setTag(R.id.dataBinding, this);
    // Sets the flag and requests the first rebind, so the binding counts as pending until
    // executeBindings runs.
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
      // Nonzero means invalidateAll ran after the last executeBindings.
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
