package com.jalvolin.filtersort.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Row in the language filter list. circle, icon and title are each non-null and set once.
 */
public abstract class RowLanguageFilterBinding extends ViewDataBinding {
  @NonNull
  public final View circle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public RowLanguageFilterBinding(Object _bindingComponent, View _root,
      View circle, ImageView icon, TextView title) {
    super(_bindingComponent, _root, 0);
    this.circle = circle;
    this.icon = icon;
    this.title = title;
  }
}
