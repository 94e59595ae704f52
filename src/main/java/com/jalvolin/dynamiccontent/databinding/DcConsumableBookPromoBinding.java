/*
 * Holds the views of the consumable book promo layout, found once by id so callers read fields
 * instead of searching the tree. inflate builds the layout and hands its root to bind. bind casts
 * the root, wraps the included promo view in its own binding, and picks up the button container.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalvolin.android.R;

/**
 * View binding for R.layout.dc_consumable_book_promo: the root and the views that the code reads by id.
 */
public final class DcConsumableBookPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcBookPromoViewBinding bookPromoView;
  @NonNull
  public final FrameLayout consumableButtons;

  private DcConsumableBookPromoBinding(@NonNull LinearLayout rootView, @NonNull DcBookPromoViewBinding bookPromoView, @NonNull FrameLayout consumableButtons) {
    this.rootView = rootView;
    this.bookPromoView = bookPromoView;
    this.consumableButtons = consumableButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcConsumableBookPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets layout params from parent.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dc_consumable_book_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcConsumableBookPromoBinding bind(@NonNull View view) {
    LinearLayout rootView = (LinearLayout) view;
    // The included promo view is bound through its own binding, so its children are reached as
    // fields of bookPromoView.
    View bookPromoViewView = rootView.findViewById(R.id.bookPromoView);
    DcBookPromoViewBinding bookPromoView = DcBookPromoViewBinding.bind(bookPromoViewView);
    FrameLayout consumableButtons = rootView.findViewById(R.id.consumableButtons);
    return new DcConsumableBookPromoBinding(rootView, bookPromoView, consumableButtons);
  }
}
