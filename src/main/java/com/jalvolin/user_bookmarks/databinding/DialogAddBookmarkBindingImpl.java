/*
 * Builds the add-bookmark dialog binding by mapping layout ids to array slots and passing the
 * needed views to the base class. It tracks a single dirty flag that only schedules and clears
 * rebinds, since the layout binds no data.
 */
package com.jalvolin.user_bookmarks.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class DialogAddBookmarkBindingImpl extends DialogAddBookmarkBinding {
  /**
   * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is left for the
   * root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.bookmark_info, 3);
    sViewsWithIds.put(R.id.text, 4);
    sViewsWithIds.put(R.id.dialog_buttons_compose, 5);
    sViewsWithIds.put(R.id.bottomBarrier, 6);
  }
  /**
   * Starting at -1 sets every bit, so a new binding reports pending work until executeBindings
   * runs.
   */
  public long mDirtyFlags = -1L;
  public DialogAddBookmarkBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots hold the root at 0 plus the six ids above. bottomBarrier at slot 6 is mapped but
    // never handed to the base class.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private DialogAddBookmarkBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot numbers must match sViewsWithIds; for example, title is slot 2 and text is slot 4.
    super(bindingComponent, root, (View) bindings[1], (TextView) bindings[3], (ComposeView) bindings[5], (EditText) bindings[4], (TextView) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Tagging the root lets this binding be looked up again from its view.
    root.setTag(R.id.dataBinding, this);
    // Marks everything dirty and requests a rebind, so the first frame sees a bound state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Both writing and reading the flag under the same lock keeps hasPendingBindings consistent
      // across threads.
      mDirtyFlags = 1;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is accepted and nothing is set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the only work; after this, hasPendingBindings returns false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
