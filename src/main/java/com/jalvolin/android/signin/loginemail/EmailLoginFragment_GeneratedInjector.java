/*
 * Declares the callback that injects dependencies into a given email login fragment.
 */
package com.jalvolin.android.signin.loginemail;

public interface EmailLoginFragment_GeneratedInjector {
  void injectEmailLoginFragment(EmailLoginFragment emailLoginFragment);
}
