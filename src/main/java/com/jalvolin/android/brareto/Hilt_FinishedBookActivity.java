/*
 * Activity base that triggers Hilt injection for FinishedBookActivity through a context-available
 * callback registered in its constructor. A lazily created ActivityComponentManager supplies the
 * component, and the default ViewModel factory is wrapped by Hilt's.
 */
package com.jalvolin.android.brareto;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_FinishedBookActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  /**
   * Created at most once, guarded by componentManagerLock; volatile makes the published manager
   * visible to other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FinishedBookActivity() {
    // Registering in the constructor ensures the listener exists before the context-available
    // callback fires.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // The flag prevents a second injection if the callback is delivered again.
        if (!injected) {
          injected = true;
          FinishedBookActivity_GeneratedInjector injector = (FinishedBookActivity_GeneratedInjector) generatedComponent();
          FinishedBookActivity activity = (FinishedBookActivity) Hilt_FinishedBookActivity.this;
          injector.injectFinishedBookActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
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
    // Hilt's activity factory delegates to the superclass default for ViewModels it does not
    // handle.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
