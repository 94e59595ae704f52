/*
 * Declares the views of a book card layout and the showBookAsRead variable that drives it. A
 * subclass locates the views and then calls the constructor. The constructor forwards the
 * component, root and local field count to ViewDataBinding and keeps nine of the views in final
 * fields. mShowBookAsRead holds the last value given to setShowBookAsRead; the subclass implements
 * that setter and the rebinding it triggers.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalvolin.common.view.BookBadgeView;

//CHECKSTYLE:OFF
public abstract class ItemBookCardBinding extends ViewDataBinding {

    /**
     * A nullable Boolean; the subclass reads null as false when it unboxes the value during
     * binding.
     */
    public Boolean mShowBookAsRead;
    public final TextView bookCardAuthor;
    public final BookBadgeView bookCardBadges;
    public final ImageView bookCardCheckmark;
    public final TextView bookCardProgress;
    public final TextView bookCardRating;
    public final TextView bookCardTitle;
    public final ImageView bookCover;
    public final View bookCoverBackground;
    public final View coverFrame;

    public ItemBookCardBinding(Object _bindingComponent,
                                  View _root,
                                  int _localFieldCount,
                                  TextView bookCardAuthor,
                                  BookBadgeView bookCardBadges,
                                  FrameLayout bookCardBottomPanel,
                                  ImageView bookCardCheckmark,
                                  TextView bookCardProgress,
                                  TextView bookCardRating,
                                  TextView bookCardTitle,
                                  ImageView bookCover,
                                  View bookCoverBackground,
                                  View coverFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookCardAuthor = bookCardAuthor;
        this.bookCardBadges = bookCardBadges;
        this.bookCardCheckmark = bookCardCheckmark;
        this.bookCardProgress = bookCardProgress;
        this.bookCardRating = bookCardRating;
        this.bookCardTitle = bookCardTitle;
        this.bookCover = bookCover;
        this.bookCoverBackground = bookCoverBackground;
        this.coverFrame = coverFrame;
    }

    /**
     * Takes a Boolean object so callers may pass null; the concrete binding stores it, marks it
     * dirty and schedules a rebind.
     */
    public abstract void setShowBookAsRead(Boolean showBookAsRead);

}
//CHECKSTYLE:ON
