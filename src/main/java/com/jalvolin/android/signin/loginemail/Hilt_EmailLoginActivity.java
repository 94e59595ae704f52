/*
 * Base class for the email login activity that connects it to Hilt. A listener registered in the
 * constructor injects the activity once its context exists. It gets the injector from an activity
 * component that is built only when first needed. One component manager, created under a lock,
 * serves both that injection and the default view model factory.
 */
package com.jalvolin.android.signin.loginemail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_EmailLoginActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  /**
   * Volatile so a manager published inside the lock by one thread is seen fully built by threads
   * that skip the lock.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  // Only accessed in Activity.onContextAvailable, so not volatile.
  public boolean injected = false;

  public Hilt_EmailLoginActivity() {
    super();
    // Members injection runs once, as soon as the activity has a context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          // The component this manager returns has to implement the injector interface, or this
          // cast throws ClassCastException.
          EmailLoginActivity_GeneratedInjector injector = (EmailLoginActivity_GeneratedInjector) generatedComponent();
          EmailLoginActivity activity = (EmailLoginActivity) Hilt_EmailLoginActivity.this;
          injector.injectEmailLoginActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unlocked read skips the lock after the first call, and the
    // second check stops two racing threads from each creating a manager.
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
