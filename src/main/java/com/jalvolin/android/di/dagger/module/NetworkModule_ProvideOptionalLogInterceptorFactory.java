/*
 * Always yields null from get() once the module passes its null check, so whatever receives this
 * value must accept a null interceptor.
 */
package com.jalvolin.android.di.dagger.module;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvideOptionalLogInterceptorFactory implements Provider {
  public final NetworkModule module;

  public NetworkModule_ProvideOptionalLogInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return null;
  }
}
