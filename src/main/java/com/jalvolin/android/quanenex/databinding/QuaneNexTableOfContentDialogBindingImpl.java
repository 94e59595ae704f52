/*
 * Concrete binding for the table-of-contents dialog. Ids for a guideline, a card, a title and a
 * list map to slots 1 to 4, and mapBindings fills a 5-slot array with the root ConstraintLayout in
 * slot 0. The constructor then hands those views to the base class in its root-first order.
 */
package com.jalvolin.android.quanenex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class QuaneNexTableOfContentDialogBindingImpl extends QuaneNexTableOfContentDialogBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.toc_dialog_card_layout, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.player_tocs_list, 4);
  }

  public QuaneNexTableOfContentDialogBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private QuaneNexTableOfContentDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 0, the layout's root ConstraintLayout, becomes tocDialogRootLayout.
    super(root
      , (android.view.View) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , bindingComponent
      );
    // Cast only; this throws ClassCastException if slot 1 is not a Guideline.
    Guideline guideline = (Guideline) bindings[1];
    // Uses the field the base constructor just set, which holds the view from slot 0.
    tocDialogRootLayout.setTag(null);
    // Lets the binding be looked up later from its root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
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
    // Reports true for every variable id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // The layout has no bound variables; only the dirty flags are cleared.
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
