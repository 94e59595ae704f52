/*
 * Binding that extends ViewDataBinding directly, holding one ComposeView and no view id map; it
 * passes 0 as the local field count, so no observable fields are tracked. Its own state is the
 * dirty flag, set by invalidateAll before it requests a rebind and cleared by executeBindings.
 */
package app.ui.binding3;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;

public final class ComposeOnlyBinding extends ViewDataBinding {

    /**
     * Fixed at 0 and not read within this class.
     */
    public static final int layoutId = 0;

    // views
    public final ComposeView compose;

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    public ComposeOnlyBinding(Object bindingComponent, View root, ComposeView compose) {
        super(bindingComponent, root, 0);
        this.compose = compose;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Only the flag changes; the ComposeView is left as it is.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Lock released before requestRebind is called.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark this binding dirty.
        return false;
    }
}
