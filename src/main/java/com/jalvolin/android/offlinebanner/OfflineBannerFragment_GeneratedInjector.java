/*
 * Declares the single no-argument injection method for OfflineBannerFragment.
 */
package com.jalvolin.android.offlinebanner;

public interface OfflineBannerFragment_GeneratedInjector {
  void injectOfflineBannerFragment();

}
