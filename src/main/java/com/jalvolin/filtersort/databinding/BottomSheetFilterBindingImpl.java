/*
 * Concrete binding for bottom_sheet_filter. It looks up the layout's views by id once, passes them
 * to the abstract holder, and tags the root with itself. No expressions or variables are bound, so
 * the dirty flag only records whether a rebind is pending.
 */
package com.jalvolin.filtersort.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class BottomSheetFilterBindingImpl extends BottomSheetFilterBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to slots in the array that mapBindings fills, with slot 0 reserved for the
    // root. The views in slots 1 and 2 are looked up but never stored in a field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_card_layout, 1);
    sViewsWithIds.put(com.telnetro.R.id.title, 2);
    sViewsWithIds.put(R.id.audiobooks, 3);
    sViewsWithIds.put(R.id.ebooks, 4);
    sViewsWithIds.put(R.id.ebookSeparator, 5);
    sViewsWithIds.put(R.id.languageTitle, 6);
    sViewsWithIds.put(R.id.selectedLanguages, 7);
    sViewsWithIds.put(R.id.languageFilters, 8);
  }

  public BottomSheetFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the root plus the eight ids in the table above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private BottomSheetFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root, in slot 0, becomes formatContainer; the other casts follow the slot numbers in the
    // id table.
    super(bindingComponent, root
        , (android.widget.CheckBox) bindings[3]
        , (android.view.View) bindings[5]
        , (android.widget.CheckBox) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.formatContainer.setTag(null);
    // Tagging the root under R.id.dataBinding lets DataBindingUtil.getBinding recover this object
    // from the view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is used; any nonzero value counts as a pending rebind.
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
    // The binding holds no variables, so every id is reported as set and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Nothing is bound here, so executing only clears the pending state that hasPendingBindings
      // reads.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
