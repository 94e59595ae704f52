package com.jalvolin.common.navigation;

/**
 * The Hilt fragment component is cast to this type to run NavigationBaseFragment injection.
 */
public interface NavigationBaseFragment_GeneratedInjector {
  void injectNavigationBaseFragment(NavigationBaseFragment navigationBaseFragment);
}
