/*
 * Declares the callback that performs member injection for the email login activity.
 */
package com.jalvolin.android.signin.loginemail;

public interface EmailLoginActivity_GeneratedInjector {
  void injectEmailLoginActivity();
}
