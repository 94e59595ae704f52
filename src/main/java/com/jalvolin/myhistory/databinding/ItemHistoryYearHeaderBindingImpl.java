/*
 * Finds the year header's four views by id, places them in slots 1 to 4 with the root in slot 0,
 * and passes them to the parent class. As in the other history rows, the constructor tags the root
 * with this binding and invalidates it. The dirty word then goes from 1 to 0 when executeBindings
 * runs, and no view is changed.
 */
package com.jalvolin.myhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ItemHistoryYearHeaderBindingImpl extends ItemHistoryYearHeaderBinding {

    /**
     * Slot order here is year_label 1, book_count 2, loading 3, expand_toggle 4, which differs
     * from the parent's field order.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.year_label, 1);
        sViewsWithIds.put(R.id.book_count, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.expand_toggle, 4);
    }

    public ItemHistoryYearHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemHistoryYearHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so the indexes run 2, 4, 3, 1:
        // bookCount, expandToggle, loading, yearLabel.
        super(bindingComponent, root, (TextView) bindings[2], (ImageView) bindings[4],
            (ProgressBar) bindings[3], (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests a rebind.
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
        // Only the flag is cleared; no view is updated here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // All bits set until the first invalidateAll()
    public long mDirtyFlags = 0xffffffffffffffffL;
}
