/*
 * Binds the contributor list screen, which has no variables of its own, so its work is keeping the
 * two included bindings in step with it. The constructor locates the views and includes, links the
 * includes to this binding and invalidates everything. Changes reported by the includes set bits
 * in mDirtyFlags through onFieldChange. executeBindings then clears the flags and brings each
 * include up to date.
 */
package com.jalvolin.contributors.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;
import com.jalvolin.common.databinding.EmptySearchResultBinding;
import com.jalvolin.common.databinding.OfflineBinding;
import com.google.android.material.appbar.AppBarLayout;

public class FragmentContributorListBindingImpl extends FragmentContributorListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks offlineView as changed, 0x2 marks emptyView as changed, and 0x4 marks a full
     * invalidation.
     */
    public long mDirtyFlags;

    static {
        // There are seven slots: 0 is the root, 1 and 2 are the included empty-result and offline
        // layouts, and 3 to 6 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"empty_search_result", "offline"},
            new int[] {1, 2},
            new int[] {R.layout.empty_search_result,
                     R.layout.offline}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbarTitle, 5);
        sViewsWithIds.put(R.id.contributorList, 6);
    }

    public FragmentContributorListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentContributorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves field 0 for offlineView and field 1 for emptyView, the
        // numbering that onFieldChange relies on.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[6]
            , (EmptySearchResultBinding) bindings[1]
            , (OfflineBinding) bindings[2]
            , (Toolbar) bindings[4]
            , (TextView) bindings[5]
            );
        this.mDirtyFlags = -1;
        ((ConstraintLayout)bindings[0]).setTag(null);
        setContainedBinding(this.emptyView);
        setContainedBinding(this.offlineView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the includes as well makes their next pass redo everything, not just this
        // binding's part.
        emptyView.invalidateAll();
        offlineView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include counts as pending here because this binding's pass is what runs the
        // include's pass.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (offlineView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and true is returned, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfflineView((OfflineBinding) object, fieldId);
            case 1 :
                return onChangeEmptyView((EmptySearchResultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfflineView(OfflineBinding OfflineView, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyView(EmptySearchResultBinding EmptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Example: after construction the flags are 0x4. This pass sets them to 0 and then
            // hands control to emptyView and offlineView, in that order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyView);
        executeBindingsOn(offlineView);
    }
}
