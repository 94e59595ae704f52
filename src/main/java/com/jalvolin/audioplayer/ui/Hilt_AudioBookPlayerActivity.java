/*
 * Base for AudioBookPlayerActivity that injects it once through an ActivityComponentManager built
 * on first use, and supplies a Hilt-aware default ViewModel factory. Injection is registered in
 * the constructor as a context-available listener, so it runs during creation once the activity's
 * context exists, not at construction time.
 */
package com.jalvolin.audioplayer.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AudioBookPlayerActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AudioBookPlayerActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        Hilt_AudioBookPlayerActivity activity = Hilt_AudioBookPlayerActivity.this;
        // The flag keeps a repeated context-available callback from injecting the activity a
        // second time.
        if (!activity.injected) {
          activity.injected = true;
          ((AudioBookPlayerActivity_GeneratedInjector) activity.generatedComponent()).injectAudioBookPlayerActivity((AudioBookPlayerActivity) activity);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and only
    // one manager is built.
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
