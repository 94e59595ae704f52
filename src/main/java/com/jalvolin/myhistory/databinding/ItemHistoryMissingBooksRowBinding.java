/*
 * Exposes the single missingLabel text view of item_history_missing_books_row and inflates that
 * layout through the default binding component. No variable setters are declared, so callers set
 * the label's text directly.
 */
package com.jalvolin.myhistory.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.jalvolin.android.R;
import androidx.databinding.DataBindingUtil;

public abstract class ItemHistoryMissingBooksRowBinding extends ViewDataBinding {
  public final TextView missingLabel;

  public ItemHistoryMissingBooksRowBinding(Object _bindingComponent, View _root,
      TextView missingLabel) {
    // Zero observable fields: nothing in this row is watched for changes.
    super(_bindingComponent, _root, 0);
    this.missingLabel = missingLabel;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static ItemHistoryMissingBooksRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (ItemHistoryMissingBooksRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_history_missing_books_row, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
