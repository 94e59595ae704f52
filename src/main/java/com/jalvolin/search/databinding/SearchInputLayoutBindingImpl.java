/*
 * Binds the search input row layout by mapping its seven views into an array once and copying five
 * of them into fields. The static block fills the id table when the class loads, so it is ready
 * before the first constructor call uses it. Afterwards only mDirtyFlags changes: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it.
 */
package com.jalvolin.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class SearchInputLayoutBindingImpl extends SearchInputLayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public SearchInputLayoutBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds));
    }

    // Receives the mapped views so they are looked up only once
    private SearchInputLayoutBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Index 0 is the root. The icon at 2 and the separator at 3 are mapped but not kept. For
        // example, bindings[5] becomes clearSearchButton because clear_search_button maps to 5.
        super(component, view, (ImageButton) bindings[5], (ProgressBar) bindings[6], (Group) bindings[1], (EditText) bindings[4], (ConstraintLayout) bindings[0]);
        // All bits start set, and the invalidateAll call below narrows them to bit 0.
        this.mDirtyFlags = -1L;
        this.searchInputLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Indices 1 to 6 here must stay in step with the casts in the constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.search_icon_group, 1);
        sViewsWithIds.put(R.id.search_input_icon, 2);
        sViewsWithIds.put(R.id.search_icon_separator, 3);
        sViewsWithIds.put(R.id.search_input, 4);
        sViewsWithIds.put(R.id.clear_search_button, 5);
        sViewsWithIds.put(R.id.loading_progressbar, 6);
    }
}
