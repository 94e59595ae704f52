/*
 * Concrete binding for the offline layout: a ConstraintLayout root with a hero image, a label and
 * a description. The constructor maps four slots, passes slots 3, 1 and 2 to the base in
 * description, hero, label order, clears the root's tag, registers itself on the root and
 * invalidates. With no variables or observed fields, only invalidateAll ever sets a bit (0x1), and
 * executeBindings just clears it.
 */
package com.jalvolin.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;

//CHECKSTYLE:OFF
public class OfflineBindingImpl extends OfflineBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 3; slot 0 is the root, which has no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offlineHero, 1);
        sViewsWithIds.put(R.id.offlineLabel, 2);
        sViewsWithIds.put(R.id.offlineDescription, 3);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public OfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                              View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private OfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        super(bindingComponent,
            root,
            0,
            (android.widget.TextView) bindings[3],
            (android.widget.ImageView) bindings[1],
            (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding under R.id.dataBinding lets the data binding library find it again
        // from the root view.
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
        // Declares no variables, so nothing is stored and every id is reported as set.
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
