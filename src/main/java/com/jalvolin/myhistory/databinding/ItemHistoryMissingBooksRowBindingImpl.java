/*
 * Finds the missing_label view by id, passes it to the parent class, and tracks pending work in
 * one dirty-flag word. Construction tags the root with this binding and calls invalidateAll, which
 * sets the flag to 1 and requests a rebind. executeBindings only clears the flag, since the layout
 * binds no expressions.
 */
package com.jalvolin.myhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ItemHistoryMissingBooksRowBindingImpl extends ItemHistoryMissingBooksRowBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // missing_label takes slot 1, after the root in slot 0.
        sViewsWithIds.put(R.id.missing_label, 1);
    }

    public ItemHistoryMissingBooksRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the FrameLayout root at 0 and missing_label at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemHistoryMissingBooksRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // All bits set until the first invalidateAll()
    public long mDirtyFlags = 0xffffffffffffffffL;
}
