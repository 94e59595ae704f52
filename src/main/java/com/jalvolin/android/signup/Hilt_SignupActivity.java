/*
 * Base class for the signup activity that connects it to Hilt. Its constructor registers a
 * listener that injects the activity the first time a context is available, pulling the injector
 * from the activity component. The component manager behind that component is created lazily, only
 * once, under a lock. The same component also backs the activity's default view model factory.
 */
package com.jalvolin.android.signup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SignupActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  /**
   * Volatile so a manager created inside the lock is visible, fully built, to threads that read it
   * without locking.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  // Only accessed in Activity.onContextAvailable, so not volatile.
  public boolean injected = false;

  public Hilt_SignupActivity() {
    super();
    // Members injection runs once, as soon as the activity has a context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          // Casting the component to the injector interface throws ClassCastException if the
          // component does not implement it.
          SignupActivity_GeneratedInjector injector = (SignupActivity_GeneratedInjector) generatedComponent();
          SignupActivity activity = (SignupActivity) Hilt_SignupActivity.this;
          injector.injectSignupActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // The first check avoids locking once a manager exists; the second, inside the lock, keeps two
    // threads from each building one.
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
    // Hands the superclass's default factory to Hilt and returns Hilt's factory in its place.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
