/*
 * Lazily creates the activity's Hilt component manager and uses it both to inject the activity and
 * to build the default ViewModel factory. Injection runs from a context-available callback
 * registered in the constructor, guarded by the injected flag.
 */
package com.jalvolin.android.brareto;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Activity base that injects StartBrareToBottomSheetActivity before its onCreate runs.
 */
public abstract class Hilt_StartBrareToBottomSheetActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile, and assigned inside the lock, so concurrent generatedComponent calls share one
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_StartBrareToBottomSheetActivity() {
    // The listener must be added in the constructor, since the callback fires before the
    // subclass's own setup.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Keeps injection to one time even if context availability is signalled repeatedly.
        if (!injected) {
          injected = true;
          ((StartBrareToBottomSheetActivity_GeneratedInjector) generatedComponent()).injectStartBrareToBottomSheetActivity((StartBrareToBottomSheetActivity) Hilt_StartBrareToBottomSheetActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // The second null check inside the lock stops a thread that waited on the lock from creating a
    // duplicate manager.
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
    // The superclass factory is passed in as the fallback for ViewModels Hilt does not create.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
