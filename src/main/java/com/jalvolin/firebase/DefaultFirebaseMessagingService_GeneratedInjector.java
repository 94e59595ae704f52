/*
 * Declares the injection call that Hilt_DefaultFirebaseMessagingService makes on its component
 * during onCreate.
 */
package com.jalvolin.firebase;

public interface DefaultFirebaseMessagingService_GeneratedInjector {
  void injectDefaultFirebaseMessagingService();
}
