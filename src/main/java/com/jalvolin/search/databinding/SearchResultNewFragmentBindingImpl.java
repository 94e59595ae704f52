/*
 * Wires the search results layout to its fields and keeps the nested search input binding in step
 * with it. Mapping runs once: slot 0 is the root ConstraintLayout, 1 the included input row, 2 the
 * empty-state Compose host and 3 the results Compose host. Dirty flags here track this layout
 * alone, while invalidateAll, hasPendingBindings and executeBindings each also reach the included
 * binding.
 */
package com.jalvolin.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class SearchResultNewFragmentBindingImpl extends SearchResultNewFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // The included input row belongs to view 0, gets slot 1 and is inflated from
        // search_input_layout.
        sIncludes.setIncludes(0, new String[]{"search_input_layout"}, new int[]{1}, new int[]{R.layout.search_input_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_empty_view, 2);
        sViewsWithIds.put(R.id.search_result_compose_view, 3);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in this layout.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 sets bit 1 for this layout. The include keeps its own flags and is
            // invalidated on its own.
            this.mDirtyFlags = 2L;
        }
        this.searchInputLayout.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when either this layout or the include still has work. For example, own
        // flags at 0 but a dirty include gives true.
        return this.searchInputLayout.hasPendingBindings();
    }

    public SearchResultNewFragmentBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    // Receives the mapped views so they are looked up only once
    private SearchResultNewFragmentBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ComposeView) bindings[2], (SearchInputLayoutBinding) bindings[1], (ComposeView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.searchInputLayout);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the include's pending bindings after this layout's flags are reset.
        ViewDataBinding.executeBindingsOn(this.searchInputLayout);
    }
}
