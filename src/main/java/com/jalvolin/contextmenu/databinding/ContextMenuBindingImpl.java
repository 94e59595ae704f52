/*
 * Binds the context menu layout by locating its views by tag and id, storing them in the parent's
 * fields, and copying mButtonAlpha onto eight of them on each binding pass. State flows through
 * mDirtyFlags: setButtonAlpha sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings clears
 * the flags under the lock and applies the alpha if either bit was set. Setters and invalidateAll
 * call requestRebind, which schedules executeBindings, so several changes can share one pass.
 */
package com.jalvolin.contextmenu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public class ContextMenuBindingImpl extends ContextMenuBinding
{
    /**
     * Maps the ids of views that carry no binding tag to their slots 9 to 23 in the bindings
     * array. Slots 0 to 8 are filled from tagged views instead.
     */
    @NonNull
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks buttonAlpha as changed and bit 0x2 marks a full invalidation. The
     * constructor's -1 is replaced by invalidateAll before any pass runs.
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout mboundView0;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.contextmenu_book_icon_placeholder, 9);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_icon, 10);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_title, 11);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_author, 12);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_loading, 13);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_header_vertical_divider, 14);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_info, 15);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_rating, 16);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_type_audiobook, 17);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_type_ebook, 18);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_book_type_series, 19);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_btn_list, 20);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_download, 21);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_cancel_download_book_label, 22);
        ContextMenuBindingImpl.sViewsWithIds.put(R.id.contextmenu_btn_go_to_series, 23);
    }
    
    public ContextMenuBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // An array size of 24 covers slots 0 to 23. Null is passed for included layouts because
        // this layout has none.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 24, null, ContextMenuBindingImpl.sViewsWithIds));
    }
    
    private ContextMenuBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[12], (ConstraintLayout) bindings[1], (ImageView) bindings[10], (View) bindings[9], (LinearLayout) bindings[15], (TextView) bindings[16], (TextView) bindings[11], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (Button) bindings[5], (Button) bindings[4], (Button) bindings[6], (Button) bindings[23], (LinearLayout) bindings[20], (Button) bindings[8], (Button) bindings[3], (Button) bindings[7], (TextView) bindings[22], (FrameLayout) bindings[21], (View) bindings[14], (ProgressBar) bindings[13]);
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to find these views once each view has been
        // stored.
        this.contextmenuBookArrowRight.setTag(null);
        this.contextmenuBookDetails.setTag(null);
        this.contextmenuBtnAddToHistory.setTag(null);
        this.contextmenuBtnDownloadBook.setTag(null);
        this.contextmenuBtnGoToAuthor.setTag(null);
        this.contextmenuBtnReportAnError.setTag(null);
        this.contextmenuBtnSaveToMyBooks.setTag(null);
        this.contextmenuBtnShare.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        // Runs last so that the first pass sees every view assigned and the flags set to 0x2.
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        // Reading and clearing the flags in one locked step means a setter that runs during the
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Float mButtonAlpha = this.mButtonAlpha;
        float floatValue = 0.0f;
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero. With
        // mButtonAlpha still null, floatValue stays 0.0f. After setButtonAlpha(0.5f) the flags are
        // 0x1, and the eight views get 0.5f.
        if ((mDirtyFlags & 0x3L) != 0x0L && mButtonAlpha != null) {
            floatValue = mButtonAlpha;
        }
        // View alpha needs API level 11 or newer. Below that level the value is computed but not
        // applied.
        if ((mDirtyFlags & 0x3L) != 0x0L && 11 <= getBuildSdkInt()) {
            this.contextmenuBookArrowRight.setAlpha(floatValue);
            this.contextmenuBookDetails.setAlpha(floatValue);
            this.contextmenuBtnAddToHistory.setAlpha(floatValue);
            this.contextmenuBtnDownloadBook.setAlpha(floatValue);
            this.contextmenuBtnGoToAuthor.setAlpha(floatValue);
            this.contextmenuBtnReportAnError.setAlpha(floatValue);
            this.contextmenuBtnSaveToMyBooks.setAlpha(floatValue);
            this.contextmenuBtnShare.setAlpha(floatValue);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // 4 is the binding id of buttonAlpha
        if (variableId == 4) {
            this.setButtonAlpha((Float) variable);
            return true;
        }
        // Returning false tells the caller that this binding does not recognise the id.
        return false;
    }
    
    @Override
    public void setButtonAlpha(@Nullable final Float mButtonAlpha) {
        this.mButtonAlpha = mButtonAlpha;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Observers of property 4 hear of the change before the scheduled pass updates the views.
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }
}
