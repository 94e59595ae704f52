package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps only the review compose view. The separators around it are not exposed.
 */
public abstract class FragmentUserReviewBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeViewUserReview;

  public FragmentUserReviewBinding(Object _bindingComponent, View _root,
      ComposeView composeViewUserReview) {
    // The 0 means no local fields are observed.
    super(_bindingComponent, _root, 0);
    this.composeViewUserReview = composeViewUserReview;
  }
}
