/*
 * Holds the user review layout's ComposeView and inflates that layout with the default binding
 * component, returning the binding typed as this class.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class FragmentUserReviewBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeViewUserReview;

  public FragmentUserReviewBinding(Object _bindingComponent, View _root,
      ComposeView composeViewUserReview) {
    // Zero observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.composeViewUserReview = composeViewUserReview;
  }

  @NonNull
  public static FragmentUserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result of inflateInternal is cast to this type for the fragment_user_review layout.
    return (FragmentUserReviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
