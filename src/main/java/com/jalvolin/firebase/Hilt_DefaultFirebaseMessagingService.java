/*
 * Lazily builds a ServiceComponentManager for this service and injects the service once in
 * onCreate, before the superclass onCreate runs. generatedComponent is the only place the manager
 * is created. Its result is cast to DefaultFirebaseMessagingService_GeneratedInjector, so the
 * component must implement that interface.
 */
package com.jalvolin.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DefaultFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets the unlocked check see a fully built
    // manager, and the second check under the lock keeps two threads from each creating one.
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
  public final void onCreate() {
    // Setting the flag first means a repeated onCreate skips injection.
    if (!injected) {
      injected = true;
      ((DefaultFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectDefaultFirebaseMessagingService();
    }
    super.onCreate();
  }
}
