/*
 * Builds the binding for FragmentMyBooksBinding. mapBindings fills a 3-slot array: slot 0 is the
 * ConstraintLayout root, and slots 1 and 2 are the two Compose hosts taken from the id table. The
 * root is tagged with this binding and a bind pass starts. With no variables, that pass only
 * clears the dirty flag.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentMyBooksBindingImpl extends FragmentMyBooksBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // compose_view goes to slot 1 and removeCheckedBooksButtonComposeView to slot 2. The
        // constructor reads those same slots, in that order, into the two fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvolin.android.R.id.compose_view, 1);
        sViewsWithIds.put(com.jalvolin.android.R.id.removeCheckedBooksButtonComposeView, 2);
    }

    public FragmentMyBooksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 covers the root at slot 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentMyBooksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.jalvolin.android.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Sets the pending bit under the instance lock, then requests a deferred rebind.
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
     * No variables are declared, so every id is accepted and nothing is stored.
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
     * Resets the flag only; neither Compose host is touched by the binding pass.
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
