/*
 * Supplies a ClientVersionApi by passing the module, a Retrofit from retrofitProvider and
 * ClientVersionApi.class to GeneratedOutlineSupport.outline8, then casting the returned object.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.ClientVersionApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideClientVersionApiFactory implements Provider {
  public final ApiModule module;

  /**
   * Read on each get() call; the constructor only stores it and never calls get(), so building
   * this factory does not build Retrofit.
   */
  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideClientVersionApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (ClientVersionApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", ClientVersionApi.class, "retrofit.create(ClientVersionApi::class.java)");
  }
}
