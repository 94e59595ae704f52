/*
 * Returns null on every call after the module's null check, so injection sites of this value get
 * no interceptor object and must handle null.
 */
package com.jalvolin.android.di.dagger.module;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvideOptionalStethoInterceptorFactory implements Provider {
  public final NetworkModule module;

  public NetworkModule_ProvideOptionalStethoInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return null;
  }
}
