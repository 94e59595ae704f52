/*
 * Supplies ApiBookApi by creating it straight from the injected Retrofit, with no adapter or
 * converter added here. Each call to get asks Retrofit for a new API instance.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.api.ApiBookApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyHistoryModule_ProvidesApiBookApiFactory implements Provider<ApiBookApi> {
  public final MyHistoryModule module;

  public final Provider<Retrofit> retrofitProvider;

  public MyHistoryModule_ProvidesApiBookApiFactory(MyHistoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiBookApi get() {
    return retrofitProvider.get().create(ApiBookApi.class);
  }
}
