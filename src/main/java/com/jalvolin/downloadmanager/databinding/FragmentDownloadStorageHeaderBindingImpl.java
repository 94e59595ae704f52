/*
 * Binds the download storage header layout. mapBindings fills ten slots: the root in slot 0 and
 * nine ids in slots 1 to 9. The private constructor gives six of them to the base class, clears
 * the root's tag, tags the root with this binding and invalidates. The layout binds no values, so
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.jalvolin.downloadmanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class FragmentDownloadStorageHeaderBindingImpl extends FragmentDownloadStorageHeaderBinding {

  /**
   * These slot numbers must agree with the indexes read in the private constructor; for example,
   * storage_progress at 3 is read there as the ProgressBar.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.jalvolin.android.R.id.top_separator, 1);
    sViewsWithIds.put(com.jalvolin.android.R.id.bottom_separator, 2);
    sViewsWithIds.put(com.jalvolin.android.R.id.storage_progress, 3);
    sViewsWithIds.put(com.jalvolin.android.R.id.jalvolin, 4);
    sViewsWithIds.put(com.jalvolin.android.R.id.jalvolin_size, 5);
    sViewsWithIds.put(com.jalvolin.android.R.id.jalvolin_bar, 6);
    sViewsWithIds.put(com.jalvolin.android.R.id.free, 7);
    sViewsWithIds.put(com.jalvolin.android.R.id.free_size, 8);
    sViewsWithIds.put(com.jalvolin.android.R.id.freeBar, 9);
  }

  public long mDirtyFlags = -1;

  public FragmentDownloadStorageHeaderBindingImpl(DataBindingComponent dataBindingComponent,
      View view) {
    // 10 is the root plus the nine mapped ids.
    this(dataBindingComponent, view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, sViewsWithIds));
  }

  private FragmentDownloadStorageHeaderBindingImpl(DataBindingComponent dataBindingComponent,
      View view, Object[] bindings) {
    // Argument order: jalvolin, jalvolinSize, root, free, freeSize, storageProgress, which is
    // slots 4, 5, 0, 7, 8 and 3.
    super(dataBindingComponent, view
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (ProgressBar) bindings[3]
        );
    // Slots 1, 2, 6 and 9 are cast to plain View and kept in no field.
    View jalvolinBar = (View) bindings[6];
    View bottomSeparator = (View) bindings[2];
    View freeBar = (View) bindings[9];
    View topSeparator = (View) bindings[1];
    // The root's tag is cleared before the binding tag is set on the same view.
    this.downloadStorageHeaderRoot.setTag(null);
    view.setTag(R.id.dataBinding, this);
    // Leaves the binding pending until its first executeBindings.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Any nonzero value would do; hasPendingBindings only tests for zero.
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
      // No view values are set; clearing the flag marks the binding as up to date.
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
