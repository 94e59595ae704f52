/*
 * Typed holder for the row_language_filter layout: a circle view, an icon image and a title text.
 * inflate creates the concrete binding through data binding's default component.
 */
package com.jalvolin.filtersort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class RowLanguageFilterBinding extends ViewDataBinding {
  @NonNull
  public final View circle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public RowLanguageFilterBinding(Object _bindingComponent, View _root,
      View circle, ImageView icon, TextView title) {
    // The 0 means the binding observes no fields.
    super(_bindingComponent, _root, 0);
    this.circle = circle;
    this.icon = icon;
    this.title = title;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static RowLanguageFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The binding returned for this layout id is cast to the abstract type.
    return (RowLanguageFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_language_filter, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
