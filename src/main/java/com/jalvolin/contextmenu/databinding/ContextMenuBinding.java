/*
 * Holds typed references to the views of the book context menu layout and a bindable alpha value
 * that the subclass applies to them. The subclass finds the views in the inflated layout and
 * passes them to the constructor, which stores them once as final fields. Callers change the alpha
 * through setButtonAlpha, and the subclass pushes the value to the views on its next binding pass.
 * mButtonAlpha is the state shared with the subclass, which reads it while binding.
 */
package com.jalvolin.contextmenu.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ContextMenuBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from the subclass's lookup and is marked
     * non-null, so callers can use it without checks.
     */
    @NonNull
    public final ImageView contextmenuBookArrowRight;
    @NonNull
    public final TextView contextmenuBookAuthor;
    @NonNull
    public final ConstraintLayout contextmenuBookDetails;
    @NonNull
    public final ImageView contextmenuBookIcon;
    @NonNull
    public final TextView contextmenuBookRating;
    @NonNull
    public final TextView contextmenuBookTitle;
    @NonNull
    public final TextView contextmenuBookTypeAudiobook;
    @NonNull
    public final TextView contextmenuBookTypeEbook;
    @NonNull
    public final TextView contextmenuBookTypeSeries;
    @NonNull
    public final Button contextmenuBtnAddToHistory;
    @NonNull
    public final Button contextmenuBtnDownloadBook;
    @NonNull
    public final Button contextmenuBtnGoToAuthor;
    @NonNull
    public final Button contextmenuBtnGoToSeries;
    @NonNull
    public final Button contextmenuBtnReportAnError;
    @NonNull
    public final Button contextmenuBtnSaveToMyBooks;
    @NonNull
    public final Button contextmenuBtnShare;
    @NonNull
    public final TextView contextmenuCancelDownloadBookLabel;
    @NonNull
    public final FrameLayout contextmenuDownload;
    @NonNull
    public final ProgressBar contextmenuLoading;
    /**
     * Stays null until setButtonAlpha is called. The shown subclass reads a null here as zero
     * while binding, so a menu whose alpha was never set shows the affected views fully
     * transparent.
     */
    @Bindable
    public Float mButtonAlpha;
    
    /**
     * The parameter order follows the subclass's lookup of the layout's views rather than the
     * order of the fields.
     */
    public ContextMenuBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final ImageView contextmenuBookArrowRight, final TextView contextmenuBookAuthor, final ConstraintLayout contextmenuBookDetails, final ImageView contextmenuBookIcon, final View view2, final LinearLayout view3, final TextView contextmenuBookRating, final TextView contextmenuBookTitle, final TextView contextmenuBookTypeAudiobook, final TextView contextmenuBookTypeEbook, final TextView contextmenuBookTypeSeries, final Button contextmenuBtnAddToHistory, final Button contextmenuBtnDownloadBook, final Button contextmenuBtnGoToAuthor, final Button contextmenuBtnGoToSeries, final LinearLayout linearLayout, final Button contextmenuBtnReportAnError, final Button contextmenuBtnSaveToMyBooks, final Button contextmenuBtnShare, final TextView contextmenuCancelDownloadBookLabel, final FrameLayout contextmenuDownload, final View view4, final ProgressBar contextmenuLoading) {
        // _localFieldCount is the number of observed local fields. The subclass passes 0 because
        // this layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.contextmenuBookArrowRight = contextmenuBookArrowRight;
        this.contextmenuBookAuthor = contextmenuBookAuthor;
        this.contextmenuBookDetails = contextmenuBookDetails;
        this.contextmenuBookIcon = contextmenuBookIcon;
        this.contextmenuBookRating = contextmenuBookRating;
        this.contextmenuBookTitle = contextmenuBookTitle;
        this.contextmenuBookTypeAudiobook = contextmenuBookTypeAudiobook;
        this.contextmenuBookTypeEbook = contextmenuBookTypeEbook;
        this.contextmenuBookTypeSeries = contextmenuBookTypeSeries;
        this.contextmenuBtnAddToHistory = contextmenuBtnAddToHistory;
        this.contextmenuBtnDownloadBook = contextmenuBtnDownloadBook;
        this.contextmenuBtnGoToAuthor = contextmenuBtnGoToAuthor;
        this.contextmenuBtnGoToSeries = contextmenuBtnGoToSeries;
        this.contextmenuBtnReportAnError = contextmenuBtnReportAnError;
        this.contextmenuBtnSaveToMyBooks = contextmenuBtnSaveToMyBooks;
        this.contextmenuBtnShare = contextmenuBtnShare;
        this.contextmenuCancelDownloadBookLabel = contextmenuCancelDownloadBookLabel;
        this.contextmenuDownload = contextmenuDownload;
        this.contextmenuLoading = contextmenuLoading;
    }
    
    /**
     * The subclass stores the value, marks it dirty, notifies observers and schedules a rebind.
     * Assigning the public field directly skips all of that.
     */
    public abstract void setButtonAlpha(@Nullable final Float buttonAlpha);
}
