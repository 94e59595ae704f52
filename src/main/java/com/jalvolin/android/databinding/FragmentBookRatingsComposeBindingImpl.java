/*
 * Builds the book ratings binding. Seven ids take slots 1 to 7 of an eight-slot array, and only
 * the ComposeView (slot 4) and the Toolbar (slot 2) are passed to the parent. The root
 * ConstraintLayout fills slot 0. After construction the root is tagged with this binding and a
 * rebind is requested; mDirtyFlags then only records whether that rebind is still pending.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;

public final class FragmentBookRatingsComposeBindingImpl extends FragmentBookRatingsComposeBinding {
    /**
     * Slot numbers are fixed here and read back by index in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ratings_title, 3);
        sViewsWithIds.put(R.id.compose_view, 4);
        sViewsWithIds.put(R.id.downloadBarFragment, 5);
        sViewsWithIds.put(R.id.miniPlayerFragment, 6);
        sViewsWithIds.put(R.id.offlineBannerFragment, 7);
    }

    public FragmentBookRatingsComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is root slot 0 plus the seven ids above; a larger slot number would fall outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentBookRatingsComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ComposeView comes first because the parent lists it before the toolbar, even though
        // its slot number is higher.
        super(bindingComponent, root, (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The tag lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs executeBindings on a later frame rather than right away.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Clears the flags only; the layout has no values to bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
