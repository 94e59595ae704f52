package com.jalvolin.myhistory.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the missing-books label. The 0 passed to super means no observable fields are tracked.
 */
public abstract class ItemHistoryMissingBooksRowBinding extends ViewDataBinding {
  public final TextView missingLabel;

  public ItemHistoryMissingBooksRowBinding(Object _bindingComponent, View _root,
      TextView missingLabel) {
    super(_bindingComponent, _root, 0);
    this.missingLabel = missingLabel;
  }
}
