/*
 * Builds the binding for a ConstraintLayout-rooted screen that includes a nested rating layout.
 * mapBindings uses the include table and the id table to fill a 9-slot array, with slot 1 becoming
 * a ViewBrareToRatingBinding for the include. The parent keeps that child in step with itself.
 * invalidateAll marks both dirty, hasPendingBindings asks both, and executeBindings clears its own
 * flag and then runs the child's pass.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentBrareToBindingImpl extends FragmentBrareToBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 9 is the array size and must match the count given to mapBindings. setIncludes
        // registers the view_finish_book_rating layout under the root (index 0) and sends its
        // binding to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_finish_book_rating"},
            new int[] {1},
            new int[] {com.jalvolin.android.R.layout.view_finish_book_rating});
        // Slots 2 to 8 follow the included slot 1. appBar (2) and dynamic_content_view (6) are
        // among the ids placed in the array. downloadBarFragment (7) and offlineBannerFragment (8)
        // get slots but are not read into fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvolin.android.R.id.appBar, 2);
        sViewsWithIds.put(com.jalvolin.android.R.id.toolbar, 3);
        sViewsWithIds.put(com.jalvolin.android.R.id.toolbarTitle, 4);
        sViewsWithIds.put(com.jalvolin.android.R.id.brareToLoader, 5);
        sViewsWithIds.put(com.jalvolin.android.R.id.dynamic_content_view, 6);
        sViewsWithIds.put(com.jalvolin.android.R.id.downloadBarFragment, 7);
        sViewsWithIds.put(com.jalvolin.android.R.id.offlineBannerFragment, 8);
    }

    public FragmentBrareToBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes here is what makes slot 1 a child binding object rather than a plain
        // View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBrareToBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.compose.ui.platform.ComposeView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (com.jalvolin.android.databinding.ViewBrareToRatingBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Registering the child as contained links it to this binding, so lifecycle-owner changes
        // on the parent also reach the rating layout.
        setContainedBinding(this.ratingLayout);
        root.setTag(com.jalvolin.android.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * The flag written is 0x2 rather than 0x1. Any non-zero value counts as pending, so both
     * values have the same effect here. The child is invalidated before the rebind request, so the
     * scheduled pass finds both bindings dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        ratingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * The parent's own flag is checked first under the lock. The child is checked outside it, so a
     * pending change in the child alone still reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ratingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is cleared before the child runs. executeBindingsOn then runs the rating layout's
     * pending bindings in the same pass, so both finish together.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(ratingLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
