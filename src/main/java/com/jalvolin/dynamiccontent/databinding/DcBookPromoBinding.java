/*
 * inflate builds the layout and then goes through bind, which casts the root and hands the child
 * found by id to DcBookPromoViewBinding.bind for the nested promo view.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalvolin.android.R;

/**
 * View binding for R.layout.dc_book_promo: the root and the views that the code reads by id.
 */
public final class DcBookPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DcBookPromoViewBinding bookPromoView;

  private DcBookPromoBinding(@NonNull FrameLayout rootView, @NonNull DcBookPromoViewBinding bookPromoView) {
    this.rootView = rootView;
    this.bookPromoView = bookPromoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcBookPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach false so the root still gets layout params from it; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dc_book_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcBookPromoBinding bind(@NonNull View view) {
    FrameLayout rootView = (FrameLayout) view;
    View bookPromoViewView = rootView.findViewById(R.id.bookPromoView);
    // That bind casts the child to ConstraintLayout, so the view with id bookPromoView must be
    // one.
    DcBookPromoViewBinding bookPromoView = DcBookPromoViewBinding.bind(bookPromoViewView);
    return new DcBookPromoBinding(rootView, bookPromoView);
  }
}
