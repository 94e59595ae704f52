/*
 * Builds the bookmarks dialog binding by mapping layout ids into a nine-slot array and passing
 * typed views to the base class, with the root used as the snackbar holder. A single dirty flag
 * only schedules and clears rebinds, because the layout binds no variables.
 */
package com.jalvolin.user_bookmarks.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;

public final class DialogBookmarksBindingImpl extends DialogBookmarksBinding {
  /**
   * Maps view ids to array slots starting at 1, since slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // guideline at slot 1 and placeholderImage at slot 7 are mapped but not exposed as fields.
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.background, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.add_bookmark, 4);
    sViewsWithIds.put(R.id.list, 5);
    sViewsWithIds.put(R.id.placeholder, 6);
    sViewsWithIds.put(R.id.placeholderImage, 7);
    sViewsWithIds.put(R.id.placeholderText, 8);
  }
  /**
   * Starting at -1 marks the binding as pending until its first executeBindings.
   */
  public long mDirtyFlags = -1L;
  public DialogBookmarksBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots hold the root plus the eight ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private DialogBookmarksBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root, cast to CoordinatorLayout, which requires the layout's root element
    // to be one.
    super(bindingComponent, root, (Button) bindings[4], (View) bindings[2], (RecyclerView) bindings[5], (Group) bindings[6], (TextView) bindings[8], (CoordinatorLayout) bindings[0], (TextView) bindings[3]
        );
    // Clears the root's tag before it is replaced with this binding below.
    this.snackbarHolder.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Schedules the first rebind so the new binding settles to a non-dirty state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the initial -1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is accepted and nothing is set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing to bind, resetting the flag completes the rebind.
      mDirtyFlags = 0;
    }
  }
}
