/*
 * Supplies a BookCollectionApi by handing the module, a Retrofit instance and the interface class
 * to a shared outline helper, then casting the result to BookCollectionApi.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.BookCollectionApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookCollectionApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideBookCollectionApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A Retrofit is taken from retrofitProvider on every call, and a result that is not a
   * BookCollectionApi makes the cast throw ClassCastException.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (BookCollectionApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", BookCollectionApi.class, "retrofit.create(BookCollectionApi::class.java)");
  }
}
