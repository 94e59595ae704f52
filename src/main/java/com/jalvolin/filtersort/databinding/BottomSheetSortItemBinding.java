package com.jalvolin.filtersort.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The root view is itself the TextView text. There are no child views.
 */
public abstract class BottomSheetSortItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  public BottomSheetSortItemBinding(Object _bindingComponent, View _root,
      TextView text) {
    super(_bindingComponent, _root, 0);
    this.text = text;
  }
}
