/*
 * Typed holder for the bottom_sheet_sort layout, whose only named view is the sortList
 * RecyclerView. inflate creates the concrete binding for that layout through data binding's
 * default component.
 */
package com.jalvolin.filtersort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BottomSheetSortBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sortList;

  public BottomSheetSortBinding(Object _bindingComponent, View _root,
      RecyclerView sortList) {
    // The 0 tells ViewDataBinding that this binding observes no fields.
    super(_bindingComponent, _root, 0);
    this.sortList = sortList;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static BottomSheetSortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The object returned for this layout id is cast to the abstract type.
    return (BottomSheetSortBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_sort, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
