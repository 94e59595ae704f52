/*
 * Wires the search suggestions layout to its view fields and keeps the nested search input binding
 * in step with it. The constructor maps the four views into an array once. Index 0 is the root, 1
 * the included input layout, 2 the back button and 3 the Compose host. It then marks everything
 * dirty and requests a rebind. Dirty state lives in mDirtyFlags, and each of invalidateAll,
 * hasPendingBindings and executeBindings also passes through to the included binding.
 */
package com.jalvolin.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class FragmentSearchSuggestionsBindingImpl extends FragmentSearchSuggestionsBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // The include sits under view 0, takes binding slot 1 and is inflated from the
        // search_input_layout resource.
        sIncludes.setIncludes(0, new String[]{"search_input_layout"}, new int[]{1}, new int[]{R.layout.search_input_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.compose_view_suggestions, 3);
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
            // Bit 1 (value 2) marks this layout dirty. The included binding tracks its own flags,
            // so it is invalidated separately on the next line.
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
        // Even with this layout's flags clear, pending work may still sit in the included binding.
        return this.searchInputLayout.hasPendingBindings();
    }

    public FragmentSearchSuggestionsBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    // Receives the mapped views so they are looked up only once
    private FragmentSearchSuggestionsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ImageButton) bindings[2], (ComposeView) bindings[3], (SearchInputLayoutBinding) bindings[1]);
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
        ViewDataBinding.executeBindingsOn(this.searchInputLayout);
    }
}
