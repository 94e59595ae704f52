/*
 * Declares the hook that injects dependencies into a given MyHomeFragment.
 */
package com.jalvolin.android.homefragment;

public interface MyHomeFragment_GeneratedInjector {
  void injectMyHomeFragment(MyHomeFragment myHomeFragment);
}
