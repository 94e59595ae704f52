/*
 * Creates a new LanguageInterceptor on each get(), with no constructor arguments; a null module
 * throws NullPointerException before it is built.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.api.interceptor.LanguageInterceptor;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvideLanguageInterceptorFactory implements Provider {
  public final NetworkModule module;

  public NetworkModule_ProvideLanguageInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new LanguageInterceptor();
  }
}
