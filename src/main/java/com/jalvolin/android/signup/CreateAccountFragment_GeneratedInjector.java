/*
 * Declares the callback that injects dependencies into a create-account fragment.
 */
package com.jalvolin.android.signup;

public interface CreateAccountFragment_GeneratedInjector {
  void injectCreateAccountFragment(CreateAccountFragment createAccountFragment);
}
