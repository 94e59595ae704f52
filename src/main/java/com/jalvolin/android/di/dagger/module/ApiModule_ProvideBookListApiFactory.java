/*
 * Supplies a BookListApi for injection, built through the shared outline helper from the
 * BookListApi class and the Retrofit that retrofitProvider yields.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.BookListApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookListApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideBookListApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is fetched at call time rather than in the constructor, so the provider is only
   * consulted when a BookListApi is actually requested.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (BookListApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", BookListApi.class, "retrofit.create(BookListApi::class.java)");
  }
}
