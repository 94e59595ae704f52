/*
 * Binds the sleep timer dialog around one nullable string. setSleepTimeRemaining stores the string
 * and sets bit 0x1, and invalidateAll sets bit 0x2. When either bit is set, executeBindings
 * derives a null test and its negation, passes them with three views to fadeVisibleInvisible, and
 * writes the string into the current label. The cancel button and current label receive the
 * non-null result and the not-set label receives the null result, so the two groups always get
 * opposite flags.
 */
package com.jalvolin.audioplayer.databinding;

import com.jalvolin.audioplayer.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;
import com.jalvolin.android.home.HomeViewModel_HiltModules;

public final class DialogSleepTimerBindingImpl extends DialogSleepTimerBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sleep_timer_root_background, 4);
        sViewsWithIds.put(R.id.sleep_timer_title, 5);
        // Slots 1 to 3, holding the not-set label, the current label and the cancel container, are
        // not listed here and are located by layout tag; slot 0 is the root.
        sViewsWithIds.put(R.id.sleep_timer_selection_list, 6);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
     */
    public long mDirtyFlags = -1L;

    public DialogSleepTimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogSleepTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ComposeView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.sleepTimerCancelBtn.setTag(null);
        this.sleepTimerCurrent.setTag(null);
        this.sleepTimerNotSet.setTag(null);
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
    public final void setSleepTimeRemaining(String SleepTimeRemaining) {
        this.mSleepTimeRemaining = SleepTimeRemaining;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sleepTimeRemaining);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the sleepTimeRemaining id is handled; other ids return false, and the cast throws
        // for a value that is not a String.
        if (BR.sleepTimeRemaining == variableId) {
            setSleepTimeRemaining((String) variable);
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
        boolean sleepTimeRemainingBooleanBoolean = false;
        boolean sleepTimeRemainingBooleanBoolean0 = false;
        synchronized(this) {
            // The lock makes the copy-and-clear atomic with respect to setters on other threads,
            // so no dirty mark is dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sleepTimeRemaining = mSleepTimeRemaining;

        // The setter bit and the full-rebind bit trigger the same recomputation.
        if ((dirtyFlags & 0x3L) != 0) {


            // read sleepTimeRemaining == null
            boolean sleepTimeRemainingBoolean = (sleepTimeRemaining) == (null);

            // read !(sleepTimeRemaining == null)
            boolean sleepTimeRemainingBoolean0 = !sleepTimeRemainingBoolean;

            sleepTimeRemainingBooleanBoolean = sleepTimeRemainingBoolean0;
            sleepTimeRemainingBooleanBoolean0 = sleepTimeRemainingBoolean;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            HomeViewModel_HiltModules.KeyModule.INSTANCE.fadeVisibleInvisible(this.sleepTimerCancelBtn, sleepTimeRemainingBooleanBoolean);
            // A null string is passed to setText as null.
            TextViewBindingAdapter.setText(this.sleepTimerCurrent, sleepTimeRemaining);
            HomeViewModel_HiltModules.KeyModule.INSTANCE.fadeVisibleInvisible(this.sleepTimerCurrent, sleepTimeRemainingBooleanBoolean);
            HomeViewModel_HiltModules.KeyModule.INSTANCE.fadeVisibleInvisible(this.sleepTimerNotSet, sleepTimeRemainingBooleanBoolean0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): sleepTimeRemaining
        flag 1 (0x2L): null
    flag mapping end*/
}
