/*
 * Supplies Dagger with a GzipRequestInterceptor. Both get and the static method construct a new
 * instance on every call, so nothing here is shared or cached.
 */
package com.jalvolin.android.di.dagger.module;

import app.network.GzipRequestInterceptor;

import javax.inject.Provider;

public final class NetworkModule_ProvideGzipRequestInterceptorFactory implements Provider<GzipRequestInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideGzipRequestInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GzipRequestInterceptor get() {
    return provideGzipRequestInterceptor(module);
  }

  public static GzipRequestInterceptor provideGzipRequestInterceptor(NetworkModule module) {
    return new GzipRequestInterceptor();
  }
}
