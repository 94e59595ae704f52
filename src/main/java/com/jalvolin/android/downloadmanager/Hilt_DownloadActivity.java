/*
 * Wires Hilt into DownloadActivity. The constructor registers Hilt_DownloadActivity_1, which later
 * calls generatedComponent() and sets injected, and the default view-model factory is wrapped by
 * Hilt's activity factory. The component manager is created on the first request and then cached,
 * so every call returns the same manager's component.
 */
package com.jalvolin.android.downloadmanager;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DownloadActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  /**
   * Volatile so that a thread seeing it non-null in the unlocked check also sees a fully built
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DownloadActivity() {
    addOnContextAvailableListener(new Hilt_DownloadActivity_1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager once (double-checked locking).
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
