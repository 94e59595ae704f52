/*
 * Context-available listener that the Hilt_BookDetailsActivity constructor registers; it reads the
 * activity's component and casts it to the BookDetailsActivity injector.
 */
package com.jalvolin.android.bookdetails;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_BookDetailsActivity$1 implements OnContextAvailableListener {
  public final Hilt_BookDetailsActivity activity;

  public Hilt_BookDetailsActivity$1(Hilt_BookDetailsActivity activity) {
    this.activity = activity;
  }

  // Injects the activity's dependencies once, as soon as its context is available.
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Setting the flag before injecting means a repeated callback finds it already set and skips
      // injection.
      activity.injected = true;
      ((BookDetailsActivity_GeneratedInjector) activity.generatedComponent()).injectBookDetailsActivity(((BookDetailsActivity) activity));
    }
  }
}
