/*
 * Binds the playback speed dialog. setSpeedMultiplier stores a string and sets dirty bit 0x1,
 * invalidateAll sets bit 0x2, and both schedule a rebind. executeBindings copies and clears the
 * flags under a lock. If either bit was set, it writes the multiplier with "x" appended into
 * playbackSpeedCurrent. setVariable routes the speedMultiplier id to the setter, so a layout can
 * set the value by id.
 */
package com.jalvolin.audioplayer.databinding;

import com.jalvolin.audioplayer.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;

public final class DialogPlaybackSpeedBindingImpl extends DialogPlaybackSpeedBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playback_speed_root_background, 2);
        sViewsWithIds.put(R.id.playback_speed_title, 3);
        sViewsWithIds.put(R.id.playback_speed_selection_list, 4);
    }

    public long mDirtyFlags = -1L;

    public DialogPlaybackSpeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are five slots: slot 0 is the root, slot 1 is the current-speed label located by
        // its layout tag, and slots 2 to 4 are the views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogPlaybackSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (RecyclerView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.playbackSpeedCurrent.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public final void setSpeedMultiplier(String SpeedMultiplier) {
        this.mSpeedMultiplier = SpeedMultiplier;
        synchronized(this) {
            // OR-ing in the bit, rather than assigning it, keeps any other pending flag such as
            // the full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.speedMultiplier);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell that the variable was not taken.
        if (BR.speedMultiplier == variableId) {
            setSpeedMultiplier((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String speedMultiplierStringXX = null;
        synchronized(this) {
            // The flags are copied and then zeroed under the lock, so a setter call made during
            // binding marks work for a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String SpeedMultiplier = mSpeedMultiplier;

        // Example: after setSpeedMultiplier("1.5") the flags are 0x1, the mask 0x3 matches, and
        // the label shows "1.5x". A null multiplier yields "nullx" through Java string
        // concatenation.
        if ((dirtyFlags & 0x3L) != 0) {

                // read speedMultiplier + "x"
                speedMultiplierStringXX = SpeedMultiplier + "x";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.playbackSpeedCurrent, speedMultiplierStringXX);
        }
    }
    /* flag mapping
        flag 0 (0x1L): speedMultiplier
        flag 1 (0x2L): null
    flag mapping end*/
}
