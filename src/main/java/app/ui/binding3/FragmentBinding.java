/*
 * Binding that holds one FragmentContainerView and extends ViewDataBinding directly with a local
 * field count of 0; it has no view id map. Its own state is the dirty flag alone, set by
 * invalidateAll before it requests a rebind and cleared by executeBindings, both under the
 * instance lock.
 */
package app.ui.binding3;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.ViewDataBinding;

public final class FragmentBinding extends ViewDataBinding {
    /**
     * Constant 0, not read within this class.
     */
    public static final int layoutId = 0;

    public final FragmentContainerView fragmentContainer;

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    public FragmentBinding(Object bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, 0);
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Does not touch the fragment container; only the pending state ends.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark this binding dirty.
        return false;
    }
}
