package com.jalvolin.android.home;

/**
 * The Hilt component is cast to this type to inject a HomeTabBarActivity.
 */
public interface HomeTabBarActivity_GeneratedInjector {
  void injectHomeTabBarActivity(HomeTabBarActivity homeTabBarActivity);
}
