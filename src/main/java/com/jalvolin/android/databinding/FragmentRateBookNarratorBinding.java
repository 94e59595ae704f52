/*
 * Holds typed references to the views of the book narrator rating layout, a ComposeView inside a
 * ConstraintLayout root, and inflates that layout through the default binding component.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class FragmentRateBookNarratorBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout ratingRoot;

  public FragmentRateBookNarratorBinding(Object _bindingComponent, View _root, ComposeView composeView,
      ConstraintLayout ratingRoot) {
    // Zero observable local fields are declared, so the superclass tracks none.
    super(_bindingComponent, _root, 0);
    this.composeView = composeView;
    this.ratingRoot = ratingRoot;
  }

  @NonNull
  public static FragmentRateBookNarratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the rating layout and casts the result; attachToRoot decides whether the new view
    // is added to root.
    return (FragmentRateBookNarratorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rate_book_narrator, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
