/*
 * Holds typed, final references to the book details screen's app bar, collapsing toolbar, cast
 * button, basic and detailed info views, progress dialog and text, toolbar and toolbar title. The
 * constructor receives twenty views resolved by the subclass and passes the binding component,
 * root and local field count to ViewDataBinding. It stores those nine views. The fragment
 * containers, fullscreen cover views, outer container, cover header, related readings container
 * and progress bar are accepted but not kept, so this binding gives no access to them.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.MediaRouteButton;

import com.jalvolin.android.bookdetails.views.BasicInfoView;
import com.jalvolin.android.bookdetails.views.DetailedInfoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ActivityBookDetailsLegacyBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A MediaRouteButton from androidx.mediarouter, which lets the user pick a media route for
   * playback.
   */
  @NonNull
  public final MediaRouteButton detailCastButton;

  @NonNull
  public final DetailedInfoView details;

  @NonNull
  public final BasicInfoView info;

  /**
   * A LinearLayout inside the screen's view tree, not an android Dialog.
   */
  @NonNull
  public final LinearLayout progressDialog;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  public ActivityBookDetailsLegacyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar,
      FragmentContainerView consumeButtonsContainer, View coverDarkBackground,
      FrameLayout coverHeaderContainer, MediaRouteButton detailCastButton,
      DetailedInfoView details, FragmentContainerView downloadBarFragment,
      FrameLayout fullscreenContainer, ImageView fullscreenCoverImage, BasicInfoView info,
      FragmentContainerView miniPlayerFragment, FragmentContainerView offlineBannerFragment,
      CoordinatorLayout outerContainer, ProgressBar progressBar, LinearLayout progressDialog,
      TextView progressText, LinearLayout relatedReadingsContainer, Toolbar toolbar,
      TextView toolbarTitle) {
    // Fields are assigned straight from the arguments with no null check; @NonNull only documents
    // the expectation.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.detailCastButton = detailCastButton;
    this.details = details;
    this.info = info;
    this.progressDialog = progressDialog;
    this.progressText = progressText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }
}
