/*
 * Binds a layout whose root is a ConstraintLayout holding a listen button and a read button. The
 * base binding exposes the buttons, and this class keeps the root as mboundView0. The constructor
 * maps the view tree into a three-slot array, passes slots 1 and 2 to the base, registers itself
 * on the root and calls invalidateAll. No variables or observed fields exist, so the dirty flag
 * only carries the full-invalidation bit 0x1, and executeBindings simply clears it.
 */
package com.jalvolin.common.databinding;

import android.view.View;

import com.jalvolin.android.R;

//CHECKSTYLE:OFF
public class FragmentConsumeButtonsBindingImpl extends FragmentConsumeButtonsBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each button's id maps to a fixed slot; slot 0, the root, has no id entry here.
        sViewsWithIds.put(R.id.listen_button, 1);
        sViewsWithIds.put(R.id.read_button, 2);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentConsumeButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentConsumeButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, because the
            // constructor sets bit 0x1 through invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
//CHECKSTYLE:ON
