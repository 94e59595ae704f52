/*
 * Base for AudioBookService that builds a ServiceComponentManager on first use and injects the
 * service in onCreate, before the media browser service's own setup runs.
 */
package com.jalvolin.audioplayer.service;

import androidx.media.MediaBrowserServiceCompat;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AudioBookService extends MediaBrowserServiceCompat implements GeneratedComponentManager {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // lock ensures only one manager is built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((AudioBookService_GeneratedInjector) generatedComponent()).injectAudioBookService((AudioBookService) this);
    }
    super.onCreate();
  }
}
