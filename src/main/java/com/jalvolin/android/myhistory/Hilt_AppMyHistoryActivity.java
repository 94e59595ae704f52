/*
 * Base for AppMyHistoryActivity that injects the activity through Hilt on its first
 * context-available callback. The constructor calls _initHiltInternal, which registers a listener
 * that calls inject. inject sets the flag, then casts the component from generatedComponent to
 * AppMyHistoryActivity_GeneratedInjector and injects the activity. Both generatedComponent and
 * componentManager go through getActivityComponentManager, which builds the manager lazily through
 * createComponentManager.
 */
package com.jalvolin.android.myhistory;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AppMyHistoryActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  // Generated Component
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so the injector runs at most once per activity.
   */
  private boolean injected = false;

  public Hilt_AppMyHistoryActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  /**
   * Called by getActivityComponentManager inside the lock, so in the shown code it runs once per
   * activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed in as the fallback for Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Inject dependencies
   */
  public void inject() {
    // The flag is set before the injector call, so a repeated callback or a direct call does
    // nothing.
    if (!injected) {
      injected = true;
      ((AppMyHistoryActivity_GeneratedInjector) generatedComponent()).injectAppMyHistoryActivity((AppMyHistoryActivity) this);
    }
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked inside the lock so concurrent first callers share one manager; the field is
        // volatile so the outer check sees it fully assigned.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
