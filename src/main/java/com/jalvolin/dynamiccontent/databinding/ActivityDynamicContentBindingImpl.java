/*
 * Binds a layout that holds one FrameLayout and three FragmentContainerViews, and exposes it
 * through ActivityMyBooksBinding. The constructor maps the view tree into a five-slot array and
 * tags the root with this binding. It then marks everything dirty. No variables or observed fields
 * are bound, so the dirty flag is the only state. executeBindings just clears that flag.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;
import com.jalvolin.android.databinding.ActivityMyBooksBinding;

public final class ActivityDynamicContentBindingImpl extends ActivityMyBooksBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id is paired with its slot in the bindings array. Slot 0 is the root
        // ConstraintLayout, which is why numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.downloadBarFragment, 2);
        sViewsWithIds.put(R.id.miniPlayerFragment, 3);
        sViewsWithIds.put(R.id.offlineBannerFragment, 4);
    }

    public ActivityDynamicContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDynamicContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        androidx.fragment.app.FragmentContainerView bindingId1 = (androidx.fragment.app.FragmentContainerView) bindings[2];
        androidx.fragment.app.FragmentContainerView bindingId2 = (androidx.fragment.app.FragmentContainerView) bindings[3];
        androidx.fragment.app.FragmentContainerView bindingId3 = (androidx.fragment.app.FragmentContainerView) bindings[4];
        android.widget.FrameLayout bindingId = (android.widget.FrameLayout) bindings[1];
        // Storing this binding on the root under the dataBinding key lets the library find the
        // existing binding from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit, so one bit stands for the whole layout being stale.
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
            // Once this is zero, hasPendingBindings returns false until invalidateAll sets the bit
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
