/*
 * Data binding for a layout whose root is its only view. It observes no fields and binds no
 * variables, so its dirty flags only record whether a rebind is pending after invalidateAll.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class PlainViewBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public long mDirtyFlags;

    /**
     * Arguments reach super reordered as (i, view, n), where i is the component and n the local
     * field count.
     */
    public PlainViewBinding(int n, View view, Object i) {
        super(i, view, n);
    }

    /** Binds an inflated fragment_offline_banner layout, whose root is its only view. */
    public PlainViewBinding(DataBindingComponent component, View root) {
        // One slot and no id map: only the root is collected, as views[0].
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private PlainViewBinding(DataBindingComponent component, View root, Object[] views) {
        // Zero observed fields are declared, matching the false from onFieldChange.
        super(component, root, 0);
        this.mDirtyFlags = -1L;
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // Set up last, after the tags, so the first rebind runs on a fully attached binding.
        invalidateAll();
    }

    // Marks the binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Whether a rebind is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    // Clears the dirty flags.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, yet nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never requests a rebind.
        return false;
    }
}
