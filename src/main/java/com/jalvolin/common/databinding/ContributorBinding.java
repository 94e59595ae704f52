/*
 * Declares the contributor card binding, exposing the card, its image and the name text; it has no
 * layout variables or setters.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContributorBinding extends ViewDataBinding {

  @NonNull
  public final CardView contributorCard;

  @NonNull
  public final ImageView contributorImageView;

  @NonNull
  public final TextView contributorName;

  /**
   * Receives six views in constructor order and keeps three of them as public fields.
   */
  public ContributorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, CardView contributorCard, ImageView contributorImageView,
      FrameLayout contributorInformation, TextView contributorName, View coverFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contributorCard = contributorCard;
    this.contributorImageView = contributorImageView;
    this.contributorName = contributorName;
  }
}
