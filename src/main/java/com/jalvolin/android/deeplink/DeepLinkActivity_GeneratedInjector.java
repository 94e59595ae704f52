/*
 * Lets the activity's Hilt component fill DeepLinkActivity's injected members through one method.
 */
package com.jalvolin.android.deeplink;

public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
