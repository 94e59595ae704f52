/*
 * Binds the skip-back slider dialog. The constructor maps fourteen view slots, hands seven of them
 * to the superclass and schedules a first bind. setShowLoading stores the flag and sets dirty bit
 * 0x1, and invalidateAll sets bit 0x2. When either bit is set, executeBindings unboxes the flag
 * and passes it, with the buffering text view, to
 * HomeViewModel_HiltModules.KeyModule.INSTANCE.fadeVisibleInvisible.
 */
package com.jalvolin.audioplayer.databinding;

import com.jalvolin.audioplayer.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.android.home.HomeViewModel_HiltModules;

public final class DialogSkipBackSliderBindingImpl extends DialogSkipBackSliderBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sleep_timer_root_background, 2);
        sViewsWithIds.put(R.id.sleep_timer_icon, 3);
        sViewsWithIds.put(R.id.sleep_timer_title, 4);
        sViewsWithIds.put(R.id.sleep_timer_current, 5);
        sViewsWithIds.put(R.id.guideline_left, 6);
        sViewsWithIds.put(R.id.guideline_right, 7);
        sViewsWithIds.put(R.id.timer_start_text_view, 8);
        sViewsWithIds.put(R.id.timer_start_duration, 9);
        sViewsWithIds.put(R.id.seek_bar, 10);
        sViewsWithIds.put(R.id.timer_end_text_view, 11);
        sViewsWithIds.put(R.id.timer_end_duration, 12);
        // Slot 0, the root, and slot 1, the buffering text, are not listed here; they are located
        // by layout tag instead.
        sViewsWithIds.put(R.id.skip_back_cancel_button_container, 13);
    }

    /**
     * All bits are set before construction; invalidateAll narrows the value to 0x2, so the first
     * pass still runs the showLoading branch.
     */
    public long mDirtyFlags = -1L;

    public DialogSkipBackSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private DialogSkipBackSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen by index, not in table order: for example, sleepTimerCurrent is slot 5
        // and timerStartDuration is slot 9, matching the ids above.
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (SeekBar) bindings[10]
            , (ComposeView) bindings[13]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            );
        this.audioPlayerBufferingText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
    public final void setShowLoading(Boolean ShowLoading) {
        this.mShowLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showLoading);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the showLoading id is accepted; the cast to Boolean throws for a value of another
        // type.
        if (BR.showLoading == variableId) {
            setShowLoading((Boolean) variable);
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
        boolean showLoadingBoolean0 = false;
        synchronized(this) {
            // Copying and zeroing the flags under the lock lets a concurrent setter mark new work
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLoading = mShowLoading;

        if ((dirtyFlags & 0x3L) != 0) {


            // read safeUnbox(showLoading)
            boolean showLoadingBoolean = ViewDataBinding.safeUnbox(showLoading);

            showLoadingBoolean0 = showLoadingBoolean;
        }
        // Example: setShowLoading(true) leaves the flags at 0x1, the mask 0x3 matches, and true is
        // passed for the buffering text.
        if ((dirtyFlags & 0x3L) != 0) {
            HomeViewModel_HiltModules.KeyModule.INSTANCE.fadeVisibleInvisible(this.audioPlayerBufferingText, showLoadingBoolean0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): showLoading
        flag 1 (0x2L): null
    flag mapping end*/
}
