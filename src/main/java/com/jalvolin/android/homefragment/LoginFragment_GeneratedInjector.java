/*
 * Declares a no-argument injectLoginFragment hook for the fragment component.
 */
package com.jalvolin.android.homefragment;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment();
}
