/*
 * Concrete binding for the book badge layout, which has no variables or observed fields. The
 * constructor maps eight slots: the main ConstraintLayout at 0 and seven id-mapped views at 1 to
 * 7. It casts them into the base constructor's parameter order, clears the root's tag, registers
 * itself on the root view and invalidates. The dirty state is one bit: invalidateAll sets 0x1,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.jalvolin.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;

//CHECKSTYLE:OFF
public class ViewBookBadgesBindingImpl extends ViewBookBadgesBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a fixed slot that the casts below depend on; for example, slot 2 must
        // hold the ImageView that becomes audioBookBadge.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.badgeBackground, 1);
        sViewsWithIds.put(R.id.audioBookBadge, 2);
        sViewsWithIds.put(R.id.eBookBadge, 3);
        sViewsWithIds.put(R.id.seriesBookBadge, 4);
        sViewsWithIds.put(R.id.downloadedAudioBookBadge, 5);
        sViewsWithIds.put(R.id.downloadedEBookBadge, 6);
        sViewsWithIds.put(R.id.flow_badges, 7);
    }

    public ViewBookBadgesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ViewBookBadgesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        super(bindingComponent,
            root,
            0,
            (android.widget.ImageView) bindings[2],
            (android.view.View) bindings[1],
            (android.widget.ImageView) bindings[5],
            (android.widget.ImageView) bindings[6],
            (android.widget.ImageView) bindings[3],
            (androidx.constraintlayout.helper.widget.Flow) bindings[7],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (android.widget.ImageView) bindings[4]);
        // The root's plain tag is cleared once mapping is done; the binding itself is kept under
        // the separate R.id.dataBinding key.
        this.mainConstraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
//CHECKSTYLE:ON
