/*
 * Supplies a UserDeviceTokenApi by passing the module, the Retrofit from retrofitProvider and
 * UserDeviceTokenApi.class to the shared outline helper, then casting the result.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.UserDeviceTokenApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideUserDeviceTokenApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideUserDeviceTokenApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is obtained afresh on each call, and the constructor does not check either argument,
   * so a null provider fails only when get() runs.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (UserDeviceTokenApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", UserDeviceTokenApi.class, "retrofit.create(UserDeviceTokenApi::class.java)");
  }
}
