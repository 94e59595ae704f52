/*
 * Declares the callback that injects dependencies into an account-created fragment.
 */
package com.jalvolin.android.signup;

public interface AccountCreatedFragment_GeneratedInjector {
  void injectAccountCreatedFragment(AccountCreatedFragment accountCreatedFragment);
}
