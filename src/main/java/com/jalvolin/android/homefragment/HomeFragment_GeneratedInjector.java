/*
 * Declares the hook that injects dependencies into a given HomeFragment.
 */
package com.jalvolin.android.homefragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
