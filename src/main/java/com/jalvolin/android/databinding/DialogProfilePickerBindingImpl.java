/*
 * Builds the profile picker binding from a five-slot array that mapBindings fills from four
 * registered ids plus the root. It passes the root layout (slot 0) and the list (slot 4) to the
 * parent, tags the root with itself and requests a first rebind. The layout has no variables, so
 * mDirtyFlags only marks a pending rebind.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;

public final class DialogProfilePickerBindingImpl extends DialogProfilePickerBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        // Slot numbers here must stay below the array length of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.profile_picker_dialog_layout, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.profileList, 4);
    }

    public DialogProfilePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogProfilePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants the root view first and the binding component last, so the order
        // differs from the other bindings.
        super(root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , bindingComponent
            );
        // Clears the marker tag that data binding placed on the layout's root view, so the view
        // starts with an empty tag.
        this.profilePickerDialogRootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit makes hasPendingBindings report true until
                // executeBindings runs.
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
        synchronized(this) {
            // Only clears the flags, because the layout binds no values.
            mDirtyFlags = 0;
        }
    }
}
