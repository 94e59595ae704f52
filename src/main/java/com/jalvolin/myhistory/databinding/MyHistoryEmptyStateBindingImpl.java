/*
 * Maps the empty-state views books, title and text to slots 1 to 3 but passes none of them on,
 * keeping only the root. Dirty tracking is one flag word: invalidateAll sets it to 1,
 * hasPendingBindings reads it, and executeBindings clears it. MyHistoryFragmentBindingImpl holds
 * this as an included binding and invalidates and executes it along with itself.
 */
package com.jalvolin.myhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class MyHistoryEmptyStateBindingImpl extends MyHistoryEmptyStateBinding {

    /**
     * Three ids plus the root in slot 0 give 4 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.books, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.text, 3);
    }

    public MyHistoryEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array is built to size 4, yet only slot 0 is read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private MyHistoryEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows MyHistoryEmptyStateBinding's constructor, root first.
        super(root, bindingComponent
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty so the first rebind runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
