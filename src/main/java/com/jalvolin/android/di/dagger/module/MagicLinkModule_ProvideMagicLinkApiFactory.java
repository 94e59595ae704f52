/*
 * Supplies the MagicLinkApi from a Retrofit derived from the injected one, with an RxJava2 call
 * adapter added before the API is created.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.api.magiclink.MagicLinkApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class MagicLinkModule_ProvideMagicLinkApiFactory implements Provider<MagicLinkApi> {
  public final MagicLinkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public MagicLinkModule_ProvideMagicLinkApiFactory(MagicLinkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * newBuilder starts a fresh builder from the injected Retrofit's settings. Adding the adapter
   * therefore leaves the shared instance unchanged for other APIs.
   */
  @Override
  public MagicLinkApi get() {
    // Magic link calls run asynchronously through an async RxJava2 call adapter.
    return retrofitProvider.get()
        .newBuilder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
        .build()
        .create(MagicLinkApi.class);
  }
}
