/*
 * Injection entry point that Hilt_ServiceOutageBarFragment casts its component to on attach.
 */
package com.jalvolin.android.serviceoutage;

public interface ServiceOutageBarFragment_GeneratedInjector {
  void injectServiceOutageBarFragment(ServiceOutageBarFragment serviceOutageBarFragment);
}
