/*
 * Builds the binding for FragmentBrareToPreviewBottomsheetDialogBinding. mapBindings fills a
 * 5-slot array from the id table. Slot 4 becomes the Compose host and slot 0, the root, becomes
 * rootLayout. The flag cycle is the usual one for a layout without variables: invalidateAll sets,
 * executeBindings clears, and no view is written.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentBrareToPreviewBottomsheetDialogBindingImpl extends FragmentBrareToPreviewBottomsheetDialogBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Of slots 1 to 4, only compose_view_container (4) is read into a field. The card and the
        // two text ids are mapped but unused.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvolin.android.R.id.dialog_card_layout, 1);
        sViewsWithIds.put(com.jalvolin.android.R.id.finish_book_title, 2);
        sViewsWithIds.put(com.jalvolin.android.R.id.finish_book_description, 3);
        sViewsWithIds.put(com.jalvolin.android.R.id.compose_view_container, 4);
    }

    public FragmentBrareToPreviewBottomsheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 covers slot 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentBrareToPreviewBottomsheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clearing the root's layout tag after mapping leaves the tag free for other uses.
        this.rootLayout.setTag(null);
        root.setTag(com.jalvolin.android.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock, then asks for a deferred call to executeBindings.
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
     * With no variables declared, every id is accepted as set and nothing is kept.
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
     * Only resets the flag, because the layout has no expressions to evaluate.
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
