/*
 * Builds the user review binding from a four-slot array: a LinearLayout root in slot 0, and the
 * views for top_separator, compose_view_user_review and bottom_separator in slots 1 to 3. Only
 * slot 2, the ComposeView, reaches the superclass. The root is reached by a cast only to clear its
 * tag.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class FragmentUserReviewBindingImpl extends FragmentUserReviewBinding {

    /**
     * Slot numbers here must match the bindings[2] that the constructor reads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_separator, 1);
        sViewsWithIds.put(R.id.compose_view_user_review, 2);
        sViewsWithIds.put(R.id.bottom_separator, 3);
    }

    public FragmentUserReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentUserReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After this call, the root, which has no field, is read from slot 0 and cast to
        // LinearLayout to clear its mapping tag; a root of another type would throw
        // ClassCastException.
        super(bindingComponent, root
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
