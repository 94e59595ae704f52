/*
 * Builds the fragment binding from five slots: root container, included empty-state binding, list,
 * progress bar and error view. The included binding is tied to this one. invalidateAll also
 * invalidates it, hasPendingBindings also asks it, and executeBindings runs it after clearing this
 * binding's own flag.
 */
package com.jalvolin.myhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;
import com.jalvolin.common.view.ErrorView;

public final class MyHistoryFragmentBindingImpl extends MyHistoryFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in all; the include on the root, index 0, puts the my_history_empty_state
        // binding in slot 1, so the id map starts at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"my_history_empty_state"},
            new int[] {1},
            new int[] {R.layout.my_history_empty_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_history_list, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.error, 4);
    }

    public MyHistoryFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // sIncludes is passed here, unlike the other history bindings, so mapBindings also creates
        // the included binding for slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyHistoryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's parameter order: container 0, empty 1, error 4, list 2,
        // progress bar 3.
        super(bindingComponent, root, (FrameLayout) bindings[0], (MyHistoryEmptyStateBinding) bindings[1],
            (ErrorView) bindings[4], (RecyclerView) bindings[2], (ProgressBar) bindings[3]
            );
        this.container.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.empty);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, where the history bindings that register no observable field set 0x1.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child here means one call marks both bindings dirty.
        empty.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with work pending counts as pending here, even when this binding's own flags are
        // 0.
        if (empty.hasPendingBindings()) {
            return true;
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
            // Cleared before the child runs, so this binding is no longer dirty while the included
            // one binds.
            mDirtyFlags = 0;
        }
        // The included empty-state layout is bound together with this one
        executeBindingsOn(empty);
    }
    // All bits set until the first invalidateAll()
    public long mDirtyFlags = 0xffffffffffffffffL;
}
