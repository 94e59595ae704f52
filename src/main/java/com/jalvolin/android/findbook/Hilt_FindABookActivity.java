/*
 * Hilt base for FindABookActivity on top of ScreenOrientationActivity. The constructor's
 * context-available listener fetches the lazily built component and injects the activity once. The
 * same component manager also backs the default ViewModel factory.
 */
package com.jalvolin.android.findbook;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_FindABookActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  /**
   * Guarded by componentManagerLock with double-checked locking; volatile ensures safe
   * publication.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FindABookActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // A repeat callback sees injected already true and skips injection.
        if (!injected) {
          injected = true;
          ((FindABookActivity_GeneratedInjector) generatedComponent()).injectFindABookActivity((FindABookActivity) Hilt_FindABookActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Only the first caller through the lock constructs the manager; later calls reuse it.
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
    // Wraps the inherited default factory with Hilt's activity ViewModel factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
