/*
 * Runs injection for a Hilt_AppDynamicContentActivity when its context becomes available. The
 * activity's constructor registers this listener, which uses the activity's public injected flag
 * and its lazily built component.
 */
package com.jalvolin.android.dynamiccontent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class Hilt_AppDynamicContentActivity_1 implements OnContextAvailableListener {
  public Hilt_AppDynamicContentActivity_1(Hilt_AppDynamicContentActivity hilt_AppDynamicContentActivity) {
    this.activity = hilt_AppDynamicContentActivity;
  }

  public final Hilt_AppDynamicContentActivity activity;

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Set before injecting, so a repeat callback on this instance returns without injecting
      // again.
      activity.injected = true;
      ((AppDynamicContentActivity_GeneratedInjector) activity.generatedComponent())
          .injectAppDynamicContentActivity((AppDynamicContentActivity) activity);
    }
  }
}
