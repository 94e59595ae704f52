/*
 * Concrete binding for the find-a-book layout. The public constructor maps the inflated tree into
 * a five-slot array, and the private one pulls typed views out and tags the root. The dirty-flag
 * methods drive ViewDataBinding's rebind cycle. No expressions are bound, so executeBindings only
 * clears the flags.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.jalvolin.android.R;

public final class ActivityFindABookBindingImpl extends ActivityFindABookBinding {
  /**
   * Any nonzero value means bindings are pending; it starts at -1, and the constructor's
   * invalidateAll resets it to 1.
   */
  public long mDirtyFlags = -1L;

  public ActivityFindABookBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Slot 0 is the root and slots 1 to 4 come from sViewsWithIds; for example, find_a_book_view
    // lands in slot 1 and becomes findABookView. No includes exist, hence null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  @SuppressWarnings("unchecked")
  private ActivityFindABookBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(root, ((ComposeView) bindings[1]), bindingComponent);
    // These casts check each mapped view's type; a view of a different type in the layout would
    // throw ClassCastException here.
    final ComposeView bindingTmp1 = (ComposeView) bindings[1];
    final FragmentContainerView bindingTmp2 = (FragmentContainerView) bindings[2];
    final FragmentContainerView bindingTmp3 = (FragmentContainerView) bindings[3];
    final FragmentContainerView bindingTmp4 = (FragmentContainerView) bindings[4];
    final ConstraintLayout bindingTmp0 = (ConstraintLayout) bindings[0];
    bindingTmp0.setTag(null);
    // Storing the binding under R.id.dataBinding lets it be looked up later from the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.find_a_book_view, 1);
    sViewsWithIds.put(R.id.downloadBarFragment, 2);
    sViewsWithIds.put(R.id.miniPlayerFragment, 3);
    sViewsWithIds.put(R.id.offlineBannerFragment, 4);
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
    // Stores nothing and reports true for every variable id.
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
