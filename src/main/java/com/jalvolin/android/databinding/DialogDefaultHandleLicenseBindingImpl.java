/*
 * Builds the license dialog binding. It finds views by id in one walk of the inflated tree, passes
 * five of them to the parent, and tags the root with itself. The layout has no variables, so the
 * dirty flags only record that a rebind is due: invalidateAll sets them, executeBindings clears
 * them, and hasPendingBindings reads them under the same lock.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;

public final class DialogDefaultHandleLicenseBindingImpl extends DialogDefaultHandleLicenseBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so
     * numbering starts at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.first_message, 2);
        sViewsWithIds.put(R.id.paid_date, 3);
        sViewsWithIds.put(R.id.second_message, 4);
        sViewsWithIds.put(R.id.user_sync_loader, 5);
        sViewsWithIds.put(R.id.button_compose_view, 6);
        sViewsWithIds.put(R.id.error_message, 7);
    }

    public DialogDefaultHandleLicenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the array length: the root's slot 0 plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private DialogDefaultHandleLicenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; for example
        // errorMessage comes from slot 7 and title from slot 1.
        super(bindingComponent, root, (androidx.compose.ui.platform.ComposeView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding return it from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use; there are no per-variable bits.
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
            // There is nothing to bind, so this only clears the flags, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
}
