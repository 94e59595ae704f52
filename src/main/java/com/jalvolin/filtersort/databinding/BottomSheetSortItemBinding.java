/*
 * Typed holder for the bottom_sheet_sort_item layout, whose root is the single TextView exposed as
 * text. inflate builds the concrete binding through data binding's default component.
 */
package com.jalvolin.filtersort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class BottomSheetSortItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  public BottomSheetSortItemBinding(Object _bindingComponent, View _root,
      TextView text) {
    // 0 observable fields are declared for this binding.
    super(_bindingComponent, _root, 0);
    this.text = text;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static BottomSheetSortItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The result returned for this layout id is cast to the abstract type.
    return (BottomSheetSortItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_sort_item, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
