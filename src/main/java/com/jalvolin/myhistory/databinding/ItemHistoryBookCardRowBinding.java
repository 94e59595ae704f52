/*
 * Holds the six views of a history book card row: author, cover image, date, root layout, rating
 * and title. It also declares two variables, a cover string and a show-rating flag, whose setters
 * subclasses must supply. inflate builds the row from item_history_book_card_row with the default
 * binding component.
 */
package com.jalvolin.myhistory.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.jalvolin.android.R;
import androidx.databinding.DataBindingUtil;

public abstract class ItemHistoryBookCardRowBinding extends ViewDataBinding {
  public final TextView author;

  public final ImageView bookCover;

  public final TextView date;

  public final ConstraintLayout historyRootLayout;

  public final TextView rating;

  public final TextView title;

  /**
   * Starts null until a subclass stores a value.
   */
  public String mCover;

  /**
   * A boxed Boolean, so it can be null as well as true or false.
   */
  public Boolean mShowRating;

  public ItemHistoryBookCardRowBinding(Object _bindingComponent, View _root,
      TextView author, ImageView bookCover, TextView date, ConstraintLayout historyRootLayout,
      TextView rating, TextView title) {
    // The 0 is the count of observable fields registered with ViewDataBinding; this row watches
    // none.
    super(_bindingComponent, _root, 0);
    this.author = author;
    this.bookCover = bookCover;
    this.date = date;
    this.historyRootLayout = historyRootLayout;
    this.rating = rating;
    this.title = title;
  }

  public abstract void setCover(String cover);

  public abstract void setShowRating(Boolean showRating);

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static ItemHistoryBookCardRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (ItemHistoryBookCardRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_history_book_card_row, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
