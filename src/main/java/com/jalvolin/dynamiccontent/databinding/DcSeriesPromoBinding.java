/*
 * Caches the series promo layout's root, its image and its four text views, each looked up once by
 * id. inflate creates the view tree and passes the root to bind, so both entry points produce the
 * same fields. The fields are final and are set only by the private constructor.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jalvolin.android.R;

/**
 * View binding for R.layout.dc_series_promo: the root and the views that the code reads by id.
 */
public final class DcSeriesPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView promoName;
  @NonNull
  public final TextView authorName;
  @NonNull
  public final TextView bookCount;
  @NonNull
  public final TextView description;

  private DcSeriesPromoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView promoName, @NonNull TextView authorName, @NonNull TextView bookCount, @NonNull TextView description) {
    this.rootView = rootView;
    this.image = image;
    this.promoName = promoName;
    this.authorName = authorName;
    this.bookCount = bookCount;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcSeriesPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root takes its layout params from parent but is attached only by the explicit addView
    // below. A caller that adds the view itself passes false, since adding a view that already has
    // a parent throws IllegalStateException.
    View root = inflater.inflate(R.layout.dc_series_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcSeriesPromoBinding bind(@NonNull View view) {
    // The cast expects the layout's root to be a ConstraintLayout; any other view passed here
    // throws ClassCastException.
    ConstraintLayout rootView = (ConstraintLayout) view;
    ImageView image = rootView.findViewById(R.id.image);
    TextView promoName = rootView.findViewById(R.id.promoName);
    TextView authorName = rootView.findViewById(R.id.authorName);
    TextView bookCount = rootView.findViewById(R.id.bookCount);
    TextView description = rootView.findViewById(R.id.description);
    return new DcSeriesPromoBinding(rootView, image, promoName, authorName, bookCount, description);
  }
}
