/*
 * Runs member injection when the activity first receives a context. It casts the activity's
 * component to the injector interface and the activity to DeepLinkActivity.
 */
package com.jalvolin.android.deeplink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_DeepLinkActivity$1 implements OnContextAvailableListener {
  public final Hilt_DeepLinkActivity activity;

  public Hilt_DeepLinkActivity$1(Hilt_DeepLinkActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject the activity once, on the first available context
    if (!activity.injected) {
      // Setting the flag before injecting keeps any later context callback from injecting a second
      // time.
      activity.injected = true;
      ((DeepLinkActivity_GeneratedInjector) activity.generatedComponent())
          .injectDeepLinkActivity((DeepLinkActivity) activity);
    }
  }
}
