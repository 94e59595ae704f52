/*
 * Typed holder for the views of the bottom_sheet_filter layout under Android data binding: the
 * audiobook and ebook check boxes and their separator, the format container, and the language
 * title, the selected-languages text and the language list. The concrete subclass fills these
 * fields. inflate is the entry point that creates a bound instance from a LayoutInflater.
 */
package com.jalvolin.filtersort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BottomSheetFilterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox audiobooks;

  @NonNull
  public final View ebookSeparator;

  @NonNull
  public final CheckBox ebooks;

  @NonNull
  public final ConstraintLayout formatContainer;

  @NonNull
  public final RecyclerView languageFilters;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final TextView selectedLanguages;

  /**
   * Takes views already found in the inflated layout. The trailing 0 tells ViewDataBinding that no
   * observable fields are tracked.
   */
  public BottomSheetFilterBinding(Object _bindingComponent, View _root,
      CheckBox audiobooks, View ebookSeparator, CheckBox ebooks, ConstraintLayout formatContainer,
      RecyclerView languageFilters, TextView languageTitle, TextView selectedLanguages) {
    super(_bindingComponent, _root, 0);
    this.audiobooks = audiobooks;
    this.ebookSeparator = ebookSeparator;
    this.ebooks = ebooks;
    this.formatContainer = formatContainer;
    this.languageFilters = languageFilters;
    this.languageTitle = languageTitle;
    this.selectedLanguages = selectedLanguages;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static BottomSheetFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // inflateInternal returns the binding registered for this layout id, and that binding is cast
    // to this abstract type.
    return (BottomSheetFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_filter, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
