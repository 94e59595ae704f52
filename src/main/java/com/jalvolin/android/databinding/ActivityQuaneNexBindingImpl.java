/*
 * Concrete binding for this layout. The public constructor maps six slots, and the private one
 * casts them into typed fields, with the root itself becoming readerLayout. The dirty-flag methods
 * drive ViewDataBinding's rebind cycle, and executeBindings only clears flags.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.jalvolin.android.R;

public final class ActivityQuaneNexBindingImpl extends ActivityQuaneNexBinding {
  /**
   * Nonzero means bindings are pending; it starts at -1, and the constructor's invalidateAll sets
   * it to 1.
   */
  public long mDirtyFlags = -1L;

  public ActivityQuaneNexBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Slot 0 is the root and slots 1 to 5 follow sViewsWithIds; for example, loading_group goes to
    // 5 and becomes loadingGroup.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  @SuppressWarnings("unchecked")
  private ActivityQuaneNexBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, ((TextView) bindings[3])
        , ((Group) bindings[5])
        , ((TextView) bindings[2])
        , ((ConstraintLayout) bindings[0])
        );
    final FragmentContainerView bindingTmp1 = (FragmentContainerView) bindings[4];
    final ProgressBar bindingTmp2 = (ProgressBar) bindings[1];
    // The root is also the typed readerLayout, so clearing its plain tag here covers the root
    // view.
    this.readerLayout.setTag(null);
    // Storing the binding under R.id.dataBinding lets it be looked up later from the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loader, 1);
    sViewsWithIds.put(R.id.loading_label, 2);
    sViewsWithIds.put(R.id.download_progress_text, 3);
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.loading_group, 5);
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
