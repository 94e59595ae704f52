/*
 * Describes one book row: typed fields for its cover, text lines, grade, separator and removal
 * checkbox, plus seven bindable variables that feed the layout. Callers supply the book model and
 * the state flags through the abstract setters, whose behaviour lives in a subclass. The inflate
 * method builds the row layout and returns that subclass.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public abstract class ItemBookRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final View bookCoverBackground;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView grade;

  @NonNull
  public final CheckBox removeCheckBox;

  @NonNull
  public final TextView seriesPart;

  @NonNull
  public final View textSeparator;

  @NonNull
  public final TextView title;

  /**
   * Four of the seven variables are ObservableBoolean holders. mShowProgress and mShowBookAsRead
   * are plain Boolean and can be null.
   */
  @Bindable
  public ObservableBoolean mBookDownloaded;

  @Bindable
  public Boolean mShowProgress;

  @Bindable
  public Boolean mShowBookAsRead;

  @Bindable
  public ObservableBoolean mToggleCheckedObservable;

  @Bindable
  public ObservableBoolean mRemoving;

  @Bindable
  public BookModel mBook;

  @Bindable
  public ObservableBoolean mEditModeEnabled;

  /**
   * Ten views arrive and nine are kept. The barrier beside the separator is received without a
   * field.
   */
  public ItemBookRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView author, ImageView bookCover, View bookCoverBackground, TextView date, TextView grade,
      CheckBox removeCheckBox, TextView seriesPart, Barrier textSeparatorBarrier, View textSeparator,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.bookCover = bookCover;
    this.bookCoverBackground = bookCoverBackground;
    this.date = date;
    this.grade = grade;
    this.removeCheckBox = removeCheckBox;
    this.seriesPart = seriesPart;
    this.textSeparator = textSeparator;
    this.title = title;
  }

  /**
   * All seven setters accept null, so any variable can be cleared on a row.
   */
  public abstract void setBookDownloaded(@Nullable ObservableBoolean bookDownloaded);

  public abstract void setShowProgress(@Nullable Boolean showProgress);

  public abstract void setShowBookAsRead(@Nullable Boolean showBookAsRead);

  public abstract void setToggleCheckedObservable(
      @Nullable ObservableBoolean toggleCheckedObservable);

  public abstract void setRemoving(@Nullable ObservableBoolean removing);

  public abstract void setBook(@Nullable BookModel book);

  public abstract void setEditModeEnabled(@Nullable ObservableBoolean editModeEnabled);

  @NonNull
  public static ItemBookRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast assumes R.layout.item_book_row maps to an ItemBookRowBinding subclass. With
    // attachToRoot false, the row comes back unattached, which is what a list adapter needs.
    return (ItemBookRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_book_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
