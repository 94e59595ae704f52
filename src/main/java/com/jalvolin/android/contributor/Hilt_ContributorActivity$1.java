/*
 * Context-available listener that the Hilt_ContributorActivity constructor registers; it reads the
 * activity's component and casts it to the ContributorActivity injector.
 */
package com.jalvolin.android.contributor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_ContributorActivity$1 implements OnContextAvailableListener {
  public final Hilt_ContributorActivity activity;

  public Hilt_ContributorActivity$1(Hilt_ContributorActivity activity) {
    this.activity = activity;
  }

  // Injects the activity's dependencies once, as soon as its context is available.
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Setting the flag before injecting means a repeated callback finds it already set and skips
      // injection.
      activity.injected = true;
      ((ContributorActivity_GeneratedInjector) activity.generatedComponent()).injectContributorActivity(((ContributorActivity) activity));
    }
  }
}
