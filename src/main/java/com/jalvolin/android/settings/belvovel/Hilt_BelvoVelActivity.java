/*
 * Hooks BelvoVelActivity into Hilt. On the first available context, the constructor's listener
 * casts the lazily created activity component to BelvoVelActivity_GeneratedInjector and calls its
 * no-argument inject method. An injected flag prevents repeats. The ViewModel factory is likewise
 * routed through Hilt.
 */
package com.jalvolin.android.settings.belvovel;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Runs injection for BelvoVelActivity once, when the activity first gets a context.
 */
public abstract class Hilt_BelvoVelActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  /**
   * A dedicated lock, so creating the manager does not synchronize on the activity itself.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_BelvoVelActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(@NonNull Context context) {
        // False only until the first dispatch, so later dispatches skip injection.
        if (!injected) {
          injected = true;
          ((BelvoVelActivity_GeneratedInjector) generatedComponent()).injectBelvoVelActivity();
        }
      }
    });
  }

  /**
   * Returns the activity component, creating its {@link ActivityComponentManager} on first use.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    // Reached only after the manager is set, so componentManager is never null here.
    return componentManager.generatedComponent();
  }

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
