/*
 * Declares the callback that performs member injection for the signup activity.
 */
package com.jalvolin.android.signup;

public interface SignupActivity_GeneratedInjector {
  void injectSignupActivity();
}
