/*
 * Binds a layout whose root view is a ComposeView and has no variables or observed fields, so only
 * a dirty flag is tracked: construction registers the binding on the root and marks it dirty, a
 * rebind runs executeBindings, and that clears the flag.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class FragmentInspirationBindingNewBindingImpl extends FragmentInspirationBindingNewBinding  {

    /**
     * Starts with all bits set; the constructor's invalidateAll stores 1, so a new binding reports
     * pending work until its first executeBindings.
     */
    public long mDirtyFlags = -1;

    public FragmentInspirationBindingNewBindingImpl(DataBindingComponent bindingComponent,
                                                    View root) {
        // mapBindings gets one slot, and slot 0 holds the root itself, cast to ComposeView.
        super(bindingComponent, root, (ComposeView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        this.dynamicContentComposeView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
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
}
