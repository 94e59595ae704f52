/*
 * Binds the activity layout's root ConstraintLayout and its four FragmentContainerView children,
 * found by id through sViewsWithIds and handed to the parent class. The layout has no binding
 * variables, so the only state is mDirtyFlags. invalidateAll sets it to 1 and schedules a rebind,
 * executeBindings clears it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.jalvolin.myhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.jalvolin.android.R;

public final class ActivityMyHistoryBindingImpl extends ActivityMyHistoryBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so these ids fill
     * slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container_view, 1);
        sViewsWithIds.put(R.id.downloadBarFragment, 2);
        sViewsWithIds.put(R.id.miniPlayerFragment, 3);
        sViewsWithIds.put(R.id.offlineBannerFragment, 4);
    }

    public ActivityMyHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 is the root plus four id slots; null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivityMyHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[1]
            , (FragmentContainerView) bindings[2]
            , (FragmentContainerView) bindings[3]
            , (FragmentContainerView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets a later lookup on the same
        // view return this object.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings resets it.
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
        // Accepts every id and ignores the value, returning true.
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
