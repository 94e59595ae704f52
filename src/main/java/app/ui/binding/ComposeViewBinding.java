package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.compose.ui.platform.ComposeView;

import com.jalvolin.common.databinding.ItemVerticalBookCardComposeBinding;

public final class ComposeViewBinding extends ItemVerticalBookCardComposeBinding {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Only bit 0x1 is ever set. Any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags;

    /** The binding observes no fields. */
    public ComposeViewBinding(Object bindingComponent, View root, ComposeView composeView) {
        super(bindingComponent, root, composeView);
    }

    /** Binds an inflated item_vertical_book_card_compose layout, whose root is the compose view. */
    public ComposeViewBinding(DataBindingComponent component, View root) {
        this(component, root, (ComposeView) mapBindings(component, root, 1, null, null)[0]);
        this.mDirtyFlags = -1L;
        this.composeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks the binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so it never runs while holding this monitor.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
