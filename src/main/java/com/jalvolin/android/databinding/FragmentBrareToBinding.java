/*
 * Exposes the Brare To screen's views: a Compose host, a loader, a nested binding for the rating
 * layout, a toolbar and its title. inflate inflates fragment_brare_to with the default binding
 * component and casts the result to this type.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class FragmentBrareToBinding extends ViewDataBinding {

  @NonNull public final ComposeView dynamicContentView;
  @NonNull public final ProgressBar brareToLoader;
  /**
   * A nested binding object rather than a view; reach the rating layout's own views through it.
   */
  @NonNull public final ViewBrareToRatingBinding ratingLayout;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView toolbarTitle;

  public FragmentBrareToBinding(
      Object _bindingComponent,
      View _root,
      ComposeView dynamicContentView,
      ProgressBar brareToLoader,
      ViewBrareToRatingBinding ratingLayout,
      Toolbar toolbar,
      TextView toolbarTitle) {
    // The count passed here is 1, while the bindings without nested bindings pass 0.
    super(_bindingComponent, _root, 1);
    this.dynamicContentView = dynamicContentView;
    this.brareToLoader = brareToLoader;
    this.ratingLayout = ratingLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentBrareToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller chooses whether the inflated view is attached to root.
    return (FragmentBrareToBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_brare_to, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
