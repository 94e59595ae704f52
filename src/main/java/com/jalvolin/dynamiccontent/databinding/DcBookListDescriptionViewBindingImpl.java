/*
 * Fills the fields of DcBookListDescriptionViewBinding from a three-slot array built by
 * mapBindings. Slot 0 is the root ConstraintLayout, and slots 1 and 2 are the two TextViews keyed
 * in sViewsWithIds. After construction the binding marks itself dirty and requests a rebind.
 * executeBindings then only resets the flag, because there is nothing to bind.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public final class DcBookListDescriptionViewBindingImpl extends DcBookListDescriptionViewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bookListDescription, 1);
        sViewsWithIds.put(R.id.bookListDescriptionToggle, 2);
    }

    public DcBookListDescriptionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DcBookListDescriptionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so bindings[0] becomes
        // bookListDescriptionLayout.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // This clears the plain tag on the root layout. The keyed dataBinding tag set next is
        // separate and holds this binding.
        this.bookListDescriptionLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit and then calling requestRebind schedules executeBindings,
                // which resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id, and the value passed in is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
