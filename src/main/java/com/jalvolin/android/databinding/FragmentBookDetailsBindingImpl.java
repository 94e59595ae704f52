/*
 * Builds the book details binding for a layout whose only bound view is its root ComposeView.
 * mapBindings gets a one-slot array and no id table, so slot 0 holds the root, which becomes
 * bookDetailsComposeView. Construction tags the root with this binding and requests a first
 * rebind. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import com.jalvolin.android.R;

public final class FragmentBookDetailsBindingImpl extends FragmentBookDetailsBinding {
    public long mDirtyFlags = -1;

    public FragmentBookDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The null id table means no view besides the root gets a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private FragmentBookDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (androidx.compose.ui.platform.ComposeView) bindings[0]);
        // Clears the binding marker tag on the ComposeView, which here is also the root.
        this.bookDetailsComposeView.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; there is nothing to bind.
            mDirtyFlags = 0;
        }
    }
}
