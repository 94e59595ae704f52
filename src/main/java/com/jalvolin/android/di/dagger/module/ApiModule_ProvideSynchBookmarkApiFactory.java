/*
 * Supplies a SynchBookmarkApi built through GeneratedOutlineSupport.outline8 from the module, the
 * Retrofit from retrofitProvider and SynchBookmarkApi.class.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.SynchBookmarkApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSynchBookmarkApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSynchBookmarkApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The factory holds no state beyond its two final fields, so repeated get() calls differ only in
   * what retrofitProvider and outline8 return.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (SynchBookmarkApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", SynchBookmarkApi.class, "retrofit.create(SynchBookmarkApi::class.java)");
  }
}
