package com.jalvolin.filtersort.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sort bottom sheet. sortList is its only exposed view, non-null and set once.
 */
public abstract class BottomSheetSortBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sortList;

  public BottomSheetSortBinding(Object _bindingComponent, View _root,
      RecyclerView sortList) {
    super(_bindingComponent, _root, 0);
    this.sortList = sortList;
  }
}
