/*
 * Abstract binding base for a tabbed screen that exposes six views as public fields: a TabLayout,
 * a ViewPager2, a progress bar, an error view, a snackbar ComposeView and the root RelativeLayout.
 * The constructor stores each argument and registers zero observed fields with ViewDataBinding.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityTabBarHomeBinding extends ViewDataBinding {
  // variables
  
  @NonNull
  public final ComposeView composeSnackbarHolder;
  @NonNull
  public final View homeErrorView;
  @NonNull
  public final ProgressBar homeFragmentPb;
  /**
   * This is the root layout itself; the subclass clears its layout tag through this field.
   */
  @NonNull
  public final RelativeLayout homeTabRootLayout;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 viewpager2;  

  // constructor
  public ActivityTabBarHomeBinding(Object _bindingComponent, View _root, @NonNull ComposeView composeSnackbarHolder, @NonNull View homeErrorView, @NonNull ProgressBar homeFragmentPb, @NonNull RelativeLayout homeTabRootLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager2) {
    super(_bindingComponent, _root, 0);
    this.composeSnackbarHolder = composeSnackbarHolder;
    this.homeErrorView = homeErrorView;
    this.homeFragmentPb = homeFragmentPb;
    this.homeTabRootLayout = homeTabRootLayout;
    this.tabLayout = tabLayout;
    this.viewpager2 = viewpager2;
  }
}
