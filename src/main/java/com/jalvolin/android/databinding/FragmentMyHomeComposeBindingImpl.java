/*
 * Builds the binding for FragmentMyHomeComposeBinding. There is no id table, so mapBindings fills
 * a single slot with the root ComposeView. Construction tags the root and starts a bind pass. With
 * no variables, that pass only clears the dirty flag.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentMyHomeComposeBindingImpl extends FragmentMyHomeComposeBinding {

    public FragmentMyHomeComposeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With null includes and null ids, only the root is mapped, so the array needs just one
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private FragmentMyHomeComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.compose.ui.platform.ComposeView) bindings[0]
            );
        // The field and the root are the same view; this clears the layout marker tag on it.
        this.homeComposeView.setTag(null);
        root.setTag(com.jalvolin.android.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock, then schedules executeBindings.
     */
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

    /**
     * The layout has no variables, so true comes back for any id and nothing is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; there are no expressions to apply.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
