package com.jalvolin.android.quanenex;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Registered once per activity instance by the Hilt_QuaneNexActivity constructor.
 */
final class Hilt_QuaneNexActivity_1 implements OnContextAvailableListener {
  public Hilt_QuaneNexActivity_1(Hilt_QuaneNexActivity hilt_QuaneNexActivity) {
    this.activity = hilt_QuaneNexActivity;
  }

  public final Hilt_QuaneNexActivity activity;

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // The flag is set before injecting, so a repeated or re-entrant callback skips injection.
      activity.injected = true;
      ((QuaneNexActivity_GeneratedInjector) activity.generatedComponent())
          .injectQuaneNexActivity((QuaneNexActivity) activity);
    }
  }
}
