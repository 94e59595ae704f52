/*
 * Binds a layout whose root is itself the ComposeView, so the dirty flag is the only other state.
 * The constructor maps one slot, clears the view's layout tag, registers itself on the root and
 * calls invalidateAll. executeBindings clears the flag that this call set.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class DialogComposeViewBindingImpl extends DialogComposeViewBinding {
  
  public long mDirtyFlags = -1L;
  // constructor
  public DialogComposeViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No ID map is needed because the only mapped view is the root in slot 0.
    super(bindingComponent, root, (ComposeView) mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.dialogComposeView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
