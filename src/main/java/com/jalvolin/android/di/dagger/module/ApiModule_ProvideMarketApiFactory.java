/*
 * Supplies a MarketApi by sending the module, the Retrofit from retrofitProvider and
 * MarketApi.class through GeneratedOutlineSupport.outline8, then casting to MarketApi.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.MarketApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideMarketApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMarketApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call asks retrofitProvider again and returns whatever outline8 produces, with no caching
   * in this factory.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (MarketApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", MarketApi.class, "retrofit.create(MarketApi::class.java)");
  }
}
