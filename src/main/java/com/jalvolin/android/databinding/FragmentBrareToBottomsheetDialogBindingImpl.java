/*
 * Builds the binding for FragmentBrareToBottomsheetDialogBinding from an inflated tree.
 * mapBindings fills a 6-slot array: slot 0 is the root, and slots 1 to 5 come from the id table.
 * The constructor casts three slots into fields, tags the root and starts a bind pass. With no
 * variables, the flag cycle across invalidateAll, hasPendingBindings and executeBindings never
 * touches a view.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentBrareToBottomsheetDialogBindingImpl extends FragmentBrareToBottomsheetDialogBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 5. Only book_cover (3) and button_compose_container (5) become
        // fields. dialog_card_layout and the title and description texts are placed in the array
        // but not read back.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvolin.android.R.id.dialog_card_layout, 1);
        sViewsWithIds.put(com.jalvolin.android.R.id.finish_book_title, 2);
        sViewsWithIds.put(com.jalvolin.android.R.id.book_cover, 3);
        sViewsWithIds.put(com.jalvolin.android.R.id.finish_book_description, 4);
        sViewsWithIds.put(com.jalvolin.android.R.id.button_compose_container, 5);
    }

    public FragmentBrareToBottomsheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is one more than the highest mapped slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentBrareToBottomsheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // rootLayout is slot 0, the root itself. Clearing its tag removes the layout marker that
        // mapBindings used while walking the tree.
        this.rootLayout.setTag(null);
        root.setTag(com.jalvolin.android.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Sets one pending bit under the lock, then schedules a deferred pass that calls
     * executeBindings.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist in this layout, so any id returns true without storing anything.
     */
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
     * Clears the flag only. There are no binding expressions to apply to the views.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
