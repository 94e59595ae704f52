/*
 * Pushes the mini player's six bindable values into its views on demand. Each setter stores its
 * value, marks one bit in mDirtyFlags under the object lock, and asks for a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose bits are set.
 * Bit 0x40 stands for a full refresh and is part of every mask, so the invalidateAll call in the
 * constructor makes the first pass write every bound view. setVariable offers the same setters to
 * callers that only hold a variable id.
 */
package com.jalvolin.audioplayer.databinding;

import com.jalvolin.audioplayer.BR;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.jalvolin.android.R;

public final class MiniPlayerFragmentBindingImpl extends MiniPlayerFragmentBinding  {

    /**
     * Maps views that carry an id but no binding expression to their slots in the bindings array;
     * slots 1 to 5 belong to views located through their binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_separator, 6);
        sViewsWithIds.put(R.id.mini_player_close_btn, 7);
        sViewsWithIds.put(R.id.bottom_separator, 8);
    }

    /**
     * Starts as -1, so every bit is set until the constructor's invalidateAll narrows it to 0x40;
     * bit 0x1 is showLoading, 0x2 isPlayPauseEnabled, 0x4 currentRemainingTime, 0x8 isPlaying,
     * 0x10 currentTitle and 0x20 showMiniPlayer.
     */
    public long mDirtyFlags = -1L;

    public MiniPlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 9 slots, which the private
        // constructor casts into the superclass's view parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private MiniPlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to find these views; the root
        // then gets this binding stored under R.id.dataBinding so it can be found from the view.
        this.bookTitleTv.setTag(null);
        this.miniPlayerContainer.setTag(null);
        this.miniPlayerCurrentRemainingTimeTv.setTag(null);
        this.miniPlayerLoader.setTag(null);
        this.miniPlayerPausePlayToggleButton.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x40 alone already selects every update in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x40 from invalidateAll, means the views still lag behind the
            // fields.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter stores the value first and marks the bit second, both before requestRebind, so
     * the pass that runs afterwards sees the new value. Example: setCurrentRemainingTime sets 0x4,
     * which matches only mask 0x44, so only the remaining-time text is rewritten.
     */
    public final void setCurrentRemainingTime(@Nullable String CurrentRemainingTime) {
        this.mCurrentRemainingTime = CurrentRemainingTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currentRemainingTime);
        super.requestRebind();
    }
    public final void setCurrentTitle(@Nullable String CurrentTitle) {
        this.mCurrentTitle = CurrentTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.currentTitle);
        super.requestRebind();
    }
    public final void setIsPlayPauseEnabled(@Nullable Boolean IsPlayPauseEnabled) {
        this.mIsPlayPauseEnabled = IsPlayPauseEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPlayPauseEnabled);
        super.requestRebind();
    }
    public final void setIsPlaying(@Nullable Boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }
    public final void setShowLoading(@Nullable Boolean ShowLoading) {
        this.mShowLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showLoading);
        super.requestRebind();
    }
    public final void setShowMiniPlayer(@Nullable Boolean ShowMiniPlayer) {
        this.mShowMiniPlayer = ShowMiniPlayer;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showMiniPlayer);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by data-binding variable id; a value of the wrong type fails with
        // ClassCastException at the cast, and an unknown id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.currentRemainingTime == variableId) {
            setCurrentRemainingTime((String) variable);
        } else if (BR.currentTitle == variableId) {
            setCurrentTitle((String) variable);
        } else if (BR.isPlayPauseEnabled == variableId) {
            setIsPlayPauseEnabled((Boolean) variable);
        } else if (BR.isPlaying == variableId) {
            setIsPlaying((Boolean) variable);
        } else if (BR.showLoading == variableId) {
            setShowLoading((Boolean) variable);
        } else if (BR.showMiniPlayer == variableId) {
            setShowMiniPlayer((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the superclass got a count of 0, so there is
        // never a field change to react to.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called while this pass runs
        // sets a fresh bit and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so each view gets a consistent value within this pass.
        java.lang.Boolean showLoading = mShowLoading;
        java.lang.Boolean isPlayPauseEnabled = mIsPlayPauseEnabled;
        java.lang.String currentRemainingTime = mCurrentRemainingTime;
        java.lang.Boolean isPlaying = mIsPlaying;
        java.lang.String currentTitle = mCurrentTitle;
        java.lang.Boolean showMiniPlayer = mShowMiniPlayer;

        int showLoadingInt4 = 0;
        boolean showLoadingInt4ShowLoadingInt4AndroidViewViewINVISIBLEShowLoading = false;
        boolean isPlayPauseEnabledJavaLangObjectNull = false;
        int isPlayingInt2drawableIcPlay64IsPlayingInt2drawableIcPause64 = 0;
        android.graphics.drawable.Drawable isPlaying14209304591 = null;
        int showMiniPlayerInt4 = 0;
        android.content.Context isPlayingMiniPlayerPausePlayToggleButtonGetContextDrawableIcPause64MiniPlayerPausePlayToggleButtonGetContextDrawableIcPlay64 = null;

        // safeUnbox turns a null Boolean into false, so an unset showLoading hides the loader with
        // INVISIBLE, which still keeps its space in the layout.
        if ((dirtyFlags & 0x41L) != 0) {
            // read showLoading
            showLoadingInt4ShowLoadingInt4AndroidViewViewINVISIBLEShowLoading = androidx.databinding.ViewDataBinding.safeUnbox(showLoading);
            if((dirtyFlags & 0x41L) != 0) {
                if(showLoadingInt4ShowLoadingInt4AndroidViewViewINVISIBLEShowLoading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        // read showLoading  ? VISIBLE : INVISIBLE
        showLoadingInt4 = ((showLoadingInt4ShowLoadingInt4AndroidViewViewINVISIBLEShowLoading) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // read isPlayPauseEnabled
            isPlayPauseEnabled = mIsPlayPauseEnabled;
            isPlayPauseEnabledJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(isPlayPauseEnabled);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // read isPlaying
            isPlaying = mIsPlaying;


            if ((dirtyFlags & 0x48L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(isPlaying)) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }



                // read isPlaying ? @drawable/ic_pause_64 : @drawable/ic_play_64
                isPlayingMiniPlayerPausePlayToggleButtonGetContextDrawableIcPause64MiniPlayerPausePlayToggleButtonGetContextDrawableIcPlay64 = this.miniPlayerPausePlayToggleButton.getContext();
                // The drawable follows the live isPlaying value: true shows ic_pause_64, while
                // false or null shows ic_play_64, loaded through AppCompatResources with the
                // button's own context.
                isPlayingInt2drawableIcPlay64IsPlayingInt2drawableIcPause64 = ((androidx.databinding.ViewDataBinding.safeUnbox(isPlaying)) ? (R.drawable.ic_pause_64) : (R.drawable.ic_play_64));
                isPlaying14209304591 = AppCompatResources.getDrawable(isPlayingMiniPlayerPausePlayToggleButtonGetContextDrawableIcPause64MiniPlayerPausePlayToggleButtonGetContextDrawableIcPlay64, isPlayingInt2drawableIcPlay64IsPlayingInt2drawableIcPause64);
        }
        // An unset or false showMiniPlayer yields GONE, so the whole container is removed from the
        // layout rather than just hidden.
        if ((dirtyFlags & 0x60L) != 0) {
            // read showMiniPlayer
            showMiniPlayer = mShowMiniPlayer;
            if((dirtyFlags & 0x60L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(showMiniPlayer)) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        // read showMiniPlayer  ? VISIBLE : GONE
        showMiniPlayerInt4 = ((androidx.databinding.ViewDataBinding.safeUnbox(showMiniPlayer)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // From here each view is written only when its variable's bit or 0x40 is in the snapshot;
        // for instance flags 0x18 (isPlaying and currentTitle) update the title text and the
        // toggle's image and nothing else.
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookTitleTv, currentTitle);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.miniPlayerContainer.setVisibility(showMiniPlayerInt4);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.miniPlayerCurrentRemainingTimeTv, currentRemainingTime);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.miniPlayerLoader.setVisibility(showLoadingInt4);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // A null isPlayPauseEnabled unboxes to false, leaving the button disabled.
            this.miniPlayerPausePlayToggleButton.setEnabled(isPlayPauseEnabledJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.miniPlayerPausePlayToggleButton.setImageDrawable(isPlaying14209304591);
        }
    }
}
