package com.jalvolin.myhistory.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the month label. The 0 passed to super means no observable fields are tracked.
 */
public abstract class ItemHistoryMonthHeaderBinding extends ViewDataBinding {
  public final TextView monthLabel;

  public ItemHistoryMonthHeaderBinding(Object _bindingComponent, View _root,
      TextView monthLabel) {
    super(_bindingComponent, _root, 0);
    this.monthLabel = monthLabel;
  }
}
