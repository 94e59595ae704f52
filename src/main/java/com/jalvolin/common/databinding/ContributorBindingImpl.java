/*
 * Concrete binding for the contributor card. It maps the layout's six views into an array, passes
 * them to the parent and registers itself on the root. With no variables, its bind cycle only sets
 * and clears one dirty bit, so executeBindings changes no view.
 */
package com.jalvolin.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zendesk.commonui.R;

public class ContributorBindingImpl extends ContributorBinding {

  /**
   * This table assigns array slots to views found by id. Slot 0, the card, is found by its binding
   * tag, which is why mapBindings is given 6 slots.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(com.jalvolin.android.R.id.contributor_imageView, 2);
    sViewsWithIds.put(com.jalvolin.android.R.id.cover_frame, 3);
    sViewsWithIds.put(com.jalvolin.android.R.id.contributor_information, 4);
    sViewsWithIds.put(com.jalvolin.android.R.id.contributor_name, 5);
  }

  public long mDirtyFlags = -1L;

  public ContributorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ContributorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[3]
        );
    // Clears the card's binding tag after mapping and stores this binding on root under the
    // dataBinding id.
    this.contributorCard.setTag(null);
    root.setTag(com.jalvolin.android.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for every id, including ids this layout does not declare, and stores nothing.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the mask is all a pass does, and it makes hasPendingBindings return false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
