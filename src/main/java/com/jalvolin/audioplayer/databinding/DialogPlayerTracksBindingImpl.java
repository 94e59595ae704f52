/*
 * Concrete binding for the player tracks dialog. The constructor maps five view slots, tags the
 * root with this binding and forces a first bind. Because the layout has no variables,
 * executeBindings only clears the dirty flag, and setVariable and onFieldChange always return
 * false.
 */
package com.jalvolin.audioplayer.databinding;

import com.jalvolin.audioplayer.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.commonui.R;

public final class DialogPlayerTracksBindingImpl extends DialogPlayerTracksBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are filled from these ids; slot 0 is the root layout, which is exposed as
        // trackDialogRootLayout.
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(com.jalvolin.android.R.id.track_dialog_card_Layout, 2);
        sViewsWithIds.put(com.jalvolin.android.R.id.player_tracks_title, 3);
        sViewsWithIds.put(com.jalvolin.android.R.id.player_tracks_list, 4);
    }

    /**
     * The value starts with all bits set; invalidateAll in the constructor sets it to 0x1, and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public DialogPlayerTracksBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogPlayerTracksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: root, root layout, track list, then binding
        // component.
        super(root
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[4]
            , bindingComponent
            );
        this.trackDialogRootLayout.setTag(null);
        root.setTag(com.jalvolin.android.R.id.dataBinding, this);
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
            // Any nonzero bit, including the one set by invalidateAll, counts as a pending
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
