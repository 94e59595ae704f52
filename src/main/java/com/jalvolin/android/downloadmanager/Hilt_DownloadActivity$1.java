/*
 * Runs injection for a Hilt_DownloadActivity when its context becomes available. The activity's
 * constructor registers this listener, which uses the activity's public injected flag and its
 * lazily built component.
 */
package com.jalvolin.android.downloadmanager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class Hilt_DownloadActivity_1 implements OnContextAvailableListener {
  public Hilt_DownloadActivity_1(Hilt_DownloadActivity hilt_DownloadActivity) {
    this.activity = hilt_DownloadActivity;
  }

  public final Hilt_DownloadActivity activity;

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      // Throws ClassCastException if the component lacks the injector interface.
      DownloadActivity_GeneratedInjector injector = (DownloadActivity_GeneratedInjector) activity.generatedComponent();
      DownloadActivity downloadActivity = (DownloadActivity) activity;
      injector.injectDownloadActivity();
    }
  }
}
