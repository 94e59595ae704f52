/*
 * Supplies a ResetPasswordApi, produced by GeneratedOutlineSupport.outline8 from the module, the
 * Retrofit given by retrofitProvider and ResetPasswordApi.class.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.ResetPasswordApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideResetPasswordApiFactory implements Provider {
  public final ApiModule module;

  /**
   * Resolved only when get() runs, and again on every get(), so each ResetPasswordApi may be built
   * against whichever Retrofit the provider returns at that moment.
   */
  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideResetPasswordApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (ResetPasswordApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", ResetPasswordApi.class, "retrofit.create(ResetPasswordApi::class.java)");
  }
}
