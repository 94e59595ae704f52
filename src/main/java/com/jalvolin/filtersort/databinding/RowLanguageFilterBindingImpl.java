/*
 * Concrete binding for row_language_filter. It maps circle, icon and title into their slots,
 * passes them to the holder, tags the root so DataBindingUtil.getBinding can find this object, and
 * keeps a dirty flag that only marks a pending rebind because the row binds no variables.
 */
package com.jalvolin.filtersort.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class RowLanguageFilterBindingImpl extends RowLanguageFilterBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 stays free for the root ConstraintLayout; circle, icon and title take slots 1 to 3.
    sViewsWithIds.put(R.id.circle, 1);
    // icon and title ids are referenced through com.telnetro.R, not the app's R.
    sViewsWithIds.put(com.telnetro.R.id.icon, 2);
    sViewsWithIds.put(com.telnetro.R.id.title, 3);
  }

  public RowLanguageFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root plus circle, icon and title.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private RowLanguageFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the slot numbers in the id table: 1 is circle, 2 is icon, 3 is title.
    super(bindingComponent, root
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets the binding be looked up later from the row's root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Marks a pending pass with the single bit 0x1, then asks for a rebind.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The row has no variables, so every id is reported as set and ignored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // No expressions are bound, so the pass only resets the flag to 0.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
