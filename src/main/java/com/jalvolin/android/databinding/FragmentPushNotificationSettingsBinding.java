/*
 * Holds a toolbar, a NestedScrollView and four nested bindings for sub-layouts. Callers reach each
 * sub-layout's own views through these nested bindings. The fields are set once by the
 * constructor, and the base ViewDataBinding owns the root view and the rebind cycle.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPushNotificationSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPushNotificationSettingsFollowingBinding following;

  @NonNull
  public final ViewPushNotificationSettingsOffersBinding offers;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final ViewPushNotificationSettingsSystemBinding system;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPushNotificationSettingsUpcomingBinding upcoming;

  public FragmentPushNotificationSettingsBinding(Object _bindingComponent, View _root,
      ViewPushNotificationSettingsFollowingBinding following,
      ViewPushNotificationSettingsOffersBinding offers, NestedScrollView scrollview,
      ViewPushNotificationSettingsSystemBinding system, Toolbar toolbar,
      ViewPushNotificationSettingsUpcomingBinding upcoming) {
    // Unlike the single-view bindings, this passes 4 as the number of local field slots the base
    // class tracks. That count equals the four nested binding fields stored below. The toolbar and
    // scroll view are plain views and take no slot.
    super(_bindingComponent, _root, 4);
    this.following = following;
    this.offers = offers;
    this.scrollview = scrollview;
    this.system = system;
    this.toolbar = toolbar;
    this.upcoming = upcoming;
  }
}
