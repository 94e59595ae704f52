/*
 * Declares the binding for the downloads screen. inflate builds it from
 * R.layout.activity_downloads with no parent and the default binding component, then casts the
 * result to this abstract type, so the object returned is a subclass instance. The constructor
 * keeps six of the twelve views it receives in public final fields. Three public variables hold
 * the edit-mode flag, the checked count and the plural text, and the abstract setters fill them.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityDownloadsBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  public final View guideHolder;
  public final ProgressBar loading;
  public final View loadingBackground;
  public final RecyclerView recyclerView;

  public final AppCompatButton removeCheckedDownloadsButton;

  /**
   * Observable, so the subclass registers it and a later set on it schedules a rebind; the plain
   * String mCheckedItemsPlural only changes through its setter.
   */
  public ObservableBoolean mEditmodeEnabled;

  public ObservableInt mCheckedItemsCount;

  public String mCheckedItemsPlural;

  /**
   * Of the twelve views passed in, appBarLayout, bannerContainer, bannersContainer, headerLayout,
   * offlineBannerContainer and toolbar are not stored, so callers can't reach them through this
   * binding.
   */
  public ActivityDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout bannerContainer, LinearLayout bannersContainer,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, View guideHolder,
      View headerLayout, ProgressBar loading, View loadingBackground,
      FrameLayout offlineBannerContainer, RecyclerView recyclerView,
      AppCompatButton removeCheckedDownloadsButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.guideHolder = guideHolder;
    this.loading = loading;
    this.loadingBackground = loadingBackground;
    this.recyclerView = recyclerView;
    this.removeCheckedDownloadsButton = removeCheckedDownloadsButton;
  }

  public abstract void setEditmodeEnabled(ObservableBoolean editmodeEnabled);

  public abstract void setCheckedItemsCount(ObservableInt checkedItemsCount);

  public abstract void setCheckedItemsPlural(String checkedItemsPlural);

  /**
   * With a null parent and attach set to false, the caller must attach the returned root view
   * itself.
   */
  public static ActivityDownloadsBinding inflate(LayoutInflater inflater) {
    return (ActivityDownloadsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_downloads, null,
        false, DataBindingUtil.getDefaultComponent());
  }
}
