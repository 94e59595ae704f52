/*
 * Binds the skip time dialog. setSkipTimeLong stores a string, sets dirty bit 0x2 and schedules a
 * rebind, while invalidateAll sets bit 0x4. executeBindings copies and clears the flags under a
 * lock, then writes skipTimeLong into skipTimeCurrent when either bit is set.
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

public final class DialogSkipTimeBindingImpl extends DialogSkipTimeBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skip_time_root_background, 2);
        sViewsWithIds.put(R.id.skip_time_title, 3);
        sViewsWithIds.put(R.id.skip_time_selection_list, 4);
    }

    /**
     * The value starts with all bits set; the constructor's invalidateAll then sets it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public DialogSkipTimeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are five slots: slot 0 is the root, slot 1 is the current label located by tag,
        // and slots 2 to 4 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogSkipTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (RecyclerView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.skipTimeCurrent.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // In this class bit 0x4 is the full-rebind bit, because bit 0x2 belongs to
                // skipTimeLong.
                mDirtyFlags = 0x4L;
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
    public final void setSkipTime(String skipTime) {
    }

    @Override
    public final void setSkipTimeLong(String SkipTimeLong) {
        this.mSkipTimeLong = SkipTimeLong;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property listeners are notified before the rebind is requested.
        notifyPropertyChanged(BR.skipTimeLong);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only skipTimeLong is accepted; any other id, skipTime included, returns false.
        if (BR.skipTimeLong == variableId) {
            setSkipTimeLong((String) variable);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String skipTimeLong = mSkipTimeLong;
        // Mask 0x6 covers the skipTimeLong bit and the full-rebind bit. Example:
        // setSkipTimeLong("30 s") sets 0x2, so the label gets "30 s"; a null value is passed to
        // setText as null.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.skipTimeCurrent, skipTimeLong);
        }
    }
    /* flag mapping
        flag 1 (0x2L): skipTimeLong
        flag 2 (0x4L): null
    flag mapping end*/
}
