/*
 * Holds the year header row's four views: a book-count text, an expand toggle image, a loading
 * progress bar and the year label. Callers set these directly, since no binding variables are
 * declared. inflate loads item_history_year_header with the default component and casts the
 * result.
 */
package com.jalvolin.myhistory.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.jalvolin.android.R;
import androidx.databinding.DataBindingUtil;

public abstract class ItemHistoryYearHeaderBinding extends ViewDataBinding {
  public final TextView bookCount;

  public final ImageView expandToggle;

  public final ProgressBar loading;

  public final TextView yearLabel;

  public ItemHistoryYearHeaderBinding(Object _bindingComponent, View _root,
      TextView bookCount, ImageView expandToggle, ProgressBar loading, TextView yearLabel) {
    // Zero observable fields, so no field change triggers a rebind.
    super(_bindingComponent, _root, 0);
    this.bookCount = bookCount;
    this.expandToggle = expandToggle;
    this.loading = loading;
    this.yearLabel = yearLabel;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static ItemHistoryYearHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (ItemHistoryYearHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_history_year_header, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
