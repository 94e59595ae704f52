/*
 * Injection entry point taking the ProfileFragment instance to inject.
 */
package com.jalvolin.android.settings;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
