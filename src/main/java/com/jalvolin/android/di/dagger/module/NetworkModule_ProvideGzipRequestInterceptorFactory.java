package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.api.interceptor.GzipRequestInterceptor;
import com.google.android.gms.common.internal.zaac;

import javax.inject.Provider;

public final class NetworkModule_ProvideGzipRequestInterceptorFactory implements Provider<GzipRequestInterceptor> {
  private final zaac module;

  public NetworkModule_ProvideGzipRequestInterceptorFactory(zaac module) {
    this.module = module;
  }

  @Override
  public GzipRequestInterceptor get() {
    return provideGzipRequestInterceptor(module);
  }

  /**
   * Returns a new interceptor on every call. The module argument is not consulted.
   */
  public static GzipRequestInterceptor provideGzipRequestInterceptor(zaac module) {
    return new GzipRequestInterceptor();
  }
}
