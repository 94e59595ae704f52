/*
 * Concrete binding for the empty book list layout. It locates the root and four views found by id,
 * hands them to the parent and registers itself on the root. No variables exist, so a bind pass
 * only clears the pending flag.
 */
package com.jalvolin.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public class EmptyMyBooksBindingImpl extends EmptyMyBooksBinding {

  /**
   * Slots 1 to 4 come from these ids and slot 0 is the tagged root, which gives the 5 slots passed
   * to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.empty_my_books_title, 1);
    sViewsWithIds.put(R.id.empty_my_books_placeholder_text, 2);
    sViewsWithIds.put(R.id.empty_my_books_image, 3);
    sViewsWithIds.put(R.id.no_books_plus, 4);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public EmptyMyBooksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private EmptyMyBooksBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[4]
        );
    // Once the ConstraintLayout is captured, its binding tag is cleared; root then holds this
    // binding under R.id.dataBinding.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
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
      // Every variable id is reported as set, although none is stored.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Drops the pending bit that invalidateAll set; no view is changed.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
