/*
 * Hilt base for BookRatingsActivity: it lazily builds an ActivityComponentManager, uses that
 * component to inject the activity once its context becomes available, and routes default
 * ViewModel creation through Hilt's activity factory. Injection reaches the component only through
 * generatedComponent, so the manager is always built before the first inject.
 */
package com.jalvolin.android.rating;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BookRatingsActivity extends ScreenOrientationActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stops a second injection if the context-available listener fires more than once.
   */
  public boolean injected = false;

  public Hilt_BookRatingsActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((BookRatingsActivity_GeneratedInjector) generatedComponent()).injectBookRatingsActivity((BookRatingsActivity) Hilt_BookRatingsActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
    // check stops two threads building separate managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt-injected ViewModels can be created for this activity.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
