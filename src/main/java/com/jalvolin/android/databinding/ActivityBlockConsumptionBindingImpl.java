/*
 * Creates the block-consumption binding from an inflated root. Six view ids are mapped to array
 * slots, ViewDataBinding.mapBindings collects the views into a seven-element array, and each slot
 * is handed to the parent constructor. No variables or observed fields exist, so mDirtyFlags only
 * records whether a rebind is pending, and executeBindings simply clears it.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public class ActivityBlockConsumptionBindingImpl extends ActivityBlockConsumptionBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is left out of this table because the root layout itself fills it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.activation_link, 2);
    sViewsWithIds.put(R.id.button_activate_subscription, 3);
    sViewsWithIds.put(R.id.error_message, 4);
    sViewsWithIds.put(R.id.button_close, 5);
    sViewsWithIds.put(R.id.email, 6);
  }

  public ActivityBlockConsumptionBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ActivityBlockConsumptionBindingImpl.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityBlockConsumptionBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Slot 0, the root ConstraintLayout, is stored as blockConsumptionRoot instead of a separate
    // field. The other arguments follow the slots in sViewsWithIds, so bindings[5] (button_close)
    // becomes buttonClose.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    // The root's tag is cleared once mapBindings has located it.
    this.blockConsumptionRoot.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The dirty flag is set and the first pass scheduled only after every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit this class uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The field starts with every bit set and the constructor overwrites it with 0x1, so a
        // fresh binding reports pending work until its first pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is reported as set, though no value is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings consistent
        // with the last pass.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
