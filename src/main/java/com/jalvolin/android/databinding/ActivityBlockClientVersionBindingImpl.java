/*
 * Builds the block-client-version binding from an inflated root. The static table maps view ids to
 * slots, and ViewDataBinding.mapBindings fills a seven-element array from it. The private
 * constructor then hands the slots to the parent in parameter order. No variables or observable
 * fields are bound, so the dirty-flag methods only track whether a pass is due, and
 * executeBindings just clears it.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public class ActivityBlockClientVersionBindingImpl extends ActivityBlockClientVersionBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Slot numbers are indexes into the array mapBindings returns; slot 0 holds the top
    // ConstraintLayout, so ids start at 1.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.logo, 1);
    sViewsWithIds.put(R.id.evolution_image, 2);
    sViewsWithIds.put(R.id.block_version_heading, 3);
    sViewsWithIds.put(R.id.block_version_message, 4);
    sViewsWithIds.put(R.id.block_version_play_store_button, 5);
    sViewsWithIds.put(R.id.block_version_ok_button, 6);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityBlockClientVersionBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven is one more than the highest slot in sViewsWithIds, so every mapped view has a place
    // in the array.
    this(bindingComponent, root, ActivityBlockClientVersionBindingImpl.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityBlockClientVersionBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Arguments are picked by slot, not by position: block_version_ok_button maps to 6, so
    // bindings[6] fills the OK-button parameter even though it is passed before bindings[5]. The 0
    // means this binding observes no fields.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag on the top layout is cleared once mapBindings has found the view.
    this.mboundView0.setTag(null);
    // Registering the binding on the root under R.id.dataBinding lets the data binding library
    // find this object again from the view.
    root.setTag(R.id.dataBinding, this);
    // Runs after every field is assigned, so the first scheduled pass sees a fully built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 marks the whole binding dirty; it replaces any earlier flag value rather than
        // adding to it.
        mDirtyFlags = 0x1L;
    }
    // Called after the flag is written, so the pass it schedules finds work pending.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts. The field's all-ones starting value is overwritten with 0x1 by
        // the constructor, so a new binding reports pending work until its first executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // With no variables or observed fields there are no views to update, so a pass only marks
        // the binding clean.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
