/*
 * Declares the hook that Hilt_AppDynamicContentActivity_1 calls to inject a given
 * AppDynamicContentActivity.
 */
package com.jalvolin.android.dynamiccontent;

public interface AppDynamicContentActivity_GeneratedInjector {
  void injectAppDynamicContentActivity(
      AppDynamicContentActivity appDynamicContentActivity);
}
