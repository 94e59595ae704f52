/*
 * Declares the hook that Hilt_QuaneNexActivity_1 calls with the activity to inject.
 */
package com.jalvolin.android.quanenex;

public interface QuaneNexActivity_GeneratedInjector {
  void injectQuaneNexActivity(QuaneNexActivity quaneNexActivity);
}
