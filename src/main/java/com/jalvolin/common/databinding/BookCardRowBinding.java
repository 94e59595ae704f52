/*
 * Declares the binding for the book card row: the views it exposes, six nullable Boolean flags
 * that control what the row shows, and abstract setters that a subclass implements to store a flag
 * and schedule a rebind. inflate builds the row from R.layout.book_card_row through the data
 * binding library, which supplies the concrete subclass. Callers change the row only through the
 * setters; the views update on the next bind pass, not at the call.
 */
package com.jalvolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.common.view.BookBadgeView;

public abstract class BookCardRowBinding extends ViewDataBinding {

  @NonNull
  public final TextView author;

  @NonNull
  public final BookBadgeView bookBadges;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final View bookCoverBackground;

  @NonNull
  public final View coverFrame;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView rating;

  @NonNull
  public final View ratingSeparator;

  @NonNull
  public final TextView readProgress;

  @NonNull
  public final CheckBox removeCheckBox;

  @NonNull
  public final TextView seriesPart;

  @NonNull
  public final View seriesPartSeparator;

  @NonNull
  public final TextView title;

  /**
   * Holds the last value given to setShowBookAsRead; a null value is unboxed as false when
   * bindings run.
   */
  @Bindable
  public Boolean mShowBookAsRead;

  @Bindable
  public Boolean mShowRating;

  @Bindable
  public Boolean mShowRatingYearSeparator;

  @Bindable
  public Boolean mShowReadProgress;

  @Bindable
  public Boolean mShowSeriesPart;

  @Bindable
  public Boolean mShowSeriesRatingSeparator;

  /**
   * Views arrive in the order the subclass constructor casts them from the mapped array;
   * _localFieldCount is the number of observable fields the base class tracks, which the subclass
   * passes as 0.
   */
  public BookCardRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView author, BookBadgeView bookBadges, ImageView bookCover, View bookCoverBackground,
      FrameLayout bookInformation, View coverFrame, TextView date, TextView rating,
      View ratingSeparator, TextView readProgress, CheckBox removeCheckBox, TextView seriesPart,
      View seriesPartSeparator, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.bookBadges = bookBadges;
    this.bookCover = bookCover;
    this.bookCoverBackground = bookCoverBackground;
    this.coverFrame = coverFrame;
    this.date = date;
    this.rating = rating;
    this.ratingSeparator = ratingSeparator;
    this.readProgress = readProgress;
    this.removeCheckBox = removeCheckBox;
    this.seriesPart = seriesPart;
    this.seriesPartSeparator = seriesPartSeparator;
    this.title = title;
  }

  /**
   * When attachToRoot is true the inflated row is added to root, as with LayoutInflater; the
   * trailing null means no DataBindingComponent is used.
   */
  public static BookCardRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<BookCardRowBinding>inflateInternal(inflater, R.layout.book_card_row, root, attachToRoot, null);
  }

  /**
   * Setters accept null. The implementation records the value and marks it dirty, so the view
   * changes only in the next executeBindings pass.
   */
  public abstract void setShowBookAsRead(@Nullable Boolean showBookAsRead);

  public abstract void setShowRating(@Nullable Boolean showRating);

  public abstract void setShowRatingYearSeparator(@Nullable Boolean showRatingYearSeparator);

  public abstract void setShowReadProgress(@Nullable Boolean showReadProgress);

  public abstract void setShowSeriesPart(@Nullable Boolean showSeriesPart);

  public abstract void setShowSeriesRatingSeparator(@Nullable Boolean showSeriesRatingSeparator);
}
