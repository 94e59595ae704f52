/*
 * Supplies a ServerTimeApi by handing the module, a Retrofit from retrofitProvider and
 * ServerTimeApi.class to the shared outline helper, then casting what comes back.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.ServerTimeApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideServerTimeApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideServerTimeApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * If outline8 returns an object that is not a ServerTimeApi, the cast throws ClassCastException
   * here rather than at the injection site.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (ServerTimeApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", ServerTimeApi.class, "retrofit.create(ServerTimeApi::class.java)");
  }
}
