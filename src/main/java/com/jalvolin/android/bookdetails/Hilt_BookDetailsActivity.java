/*
 * Base activity that connects BookDetailsActivity to Hilt. The constructor registers a listener
 * that injects once the context exists. generatedComponent lazily builds one
 * ActivityComponentManager and returns its component. The default ViewModel factory is wrapped
 * through DefaultViewModelFactories.
 */
package com.jalvolin.android.bookdetails;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BookDetailsActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Read and set only by the context listener, so injection runs at most once per activity.
   */
  public boolean injected = false;

  public Hilt_BookDetailsActivity() {
    super();
    addOnContextAvailableListener(new Hilt_BookDetailsActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Double-checked locking: the volatile field makes the unlocked check safe, and the lock
      // stops two racing threads from building two managers.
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
