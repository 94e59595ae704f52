/*
 * Declares the no-argument hook that Hilt_DownloadActivity_1 casts the activity's component to.
 */
package com.jalvolin.android.downloadmanager;

public interface DownloadActivity_GeneratedInjector {
  void injectDownloadActivity();
}
