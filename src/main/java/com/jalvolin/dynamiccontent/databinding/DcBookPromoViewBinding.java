/*
 * bind finds the two images and the two texts under a ConstraintLayout root by id, and wraps the
 * included badges view in its data binding; DcBookPromoBinding calls bind for its nested promo
 * view.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jalvolin.android.R;
import com.jalvolin.common.databinding.ViewBookBadgesBinding;

/**
 * View binding for R.layout.dc_book_promo_view: the root and the views that the code reads by id.
 */
public final class DcBookPromoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookBackground;
  @NonNull
  public final ImageView bookCover;
  @NonNull
  public final TextView promoTitle;
  @NonNull
  public final TextView promoDescription;
  @NonNull
  public final ViewBookBadgesBinding bookCardBadges;

  /**
   * Private, so instances come only from bind, either directly or through inflate.
   */
  private DcBookPromoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bookBackground, @NonNull ImageView bookCover, @NonNull TextView promoTitle, @NonNull TextView promoDescription, @NonNull ViewBookBadgesBinding bookCardBadges) {
    this.rootView = rootView;
    this.bookBackground = bookBackground;
    this.bookCover = bookCover;
    this.promoTitle = promoTitle;
    this.promoDescription = promoDescription;
    this.bookCardBadges = bookCardBadges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcBookPromoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added to parent only after inflation, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_book_promo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcBookPromoViewBinding bind(@NonNull View view) {
    // A root of any other class throws ClassCastException here.
    ConstraintLayout rootView = (ConstraintLayout) view;
    // Each lookup searches the root's whole subtree and gives null for an id it does not find.
    ImageView bookBackground = rootView.findViewById(R.id.bookBackground);
    ImageView bookCover = rootView.findViewById(R.id.bookCover);
    TextView promoTitle = rootView.findViewById(R.id.promoTitle);
    TextView promoDescription = rootView.findViewById(R.id.promoDescription);
    View bookCardBadgesView = rootView.findViewById(R.id.bookCardBadges);
    // DataBindingUtil.bind reuses a binding already attached to the view or creates one, which
    // requires the included layout to be a data-binding layout.
    ViewBookBadgesBinding bookCardBadges = DataBindingUtil.bind(bookCardBadgesView);
    return new DcBookPromoViewBinding(rootView, bookBackground, bookCover, promoTitle, promoDescription, bookCardBadges);
  }
}
