/*
 * Context-available listener that the Hilt_BookListActivity constructor registers; it reads the
 * activity's component and casts it to the BookListActivity injector.
 */
package com.jalvolin.android.booklist;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_BookListActivity$1 implements OnContextAvailableListener {
  public final Hilt_BookListActivity activity;

  public Hilt_BookListActivity$1(Hilt_BookListActivity activity) {
    this.activity = activity;
  }

  // Injects the activity's dependencies once, as soon as its context is available.
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Setting the flag before injecting means a repeated callback finds it already set and skips
      // injection.
      activity.injected = true;
      ((BookListActivity_GeneratedInjector) activity.generatedComponent()).injectBookListActivity(((BookListActivity) activity));
    }
  }
}
