/*
 * Exposes the monthLabel text view of item_history_month_header and inflates that layout through
 * the default binding component, casting the result to this type. No variable setters are
 * declared.
 */
package com.jalvolin.myhistory.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.jalvolin.android.R;
import androidx.databinding.DataBindingUtil;

public abstract class ItemHistoryMonthHeaderBinding extends ViewDataBinding {
  public final TextView monthLabel;

  public ItemHistoryMonthHeaderBinding(Object _bindingComponent, View _root,
      TextView monthLabel) {
    // 0 observable fields are registered with ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.monthLabel = monthLabel;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static ItemHistoryMonthHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (ItemHistoryMonthHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_history_month_header, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
