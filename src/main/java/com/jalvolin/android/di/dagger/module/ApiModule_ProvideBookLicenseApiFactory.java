/*
 * Supplies a BookLicenseApi: get() passes the module, the current Retrofit from retrofitProvider,
 * the interface class and two literal strings to GeneratedOutlineSupport.outline8, and casts what
 * it returns.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.BookLicenseApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookLicenseApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideBookLicenseApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No instance is cached here, so whether callers share one depends on what outline8 and
   * retrofitProvider return.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (BookLicenseApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", BookLicenseApi.class, "retrofit.create(BookLicenseApi::class.java)");
  }
}
