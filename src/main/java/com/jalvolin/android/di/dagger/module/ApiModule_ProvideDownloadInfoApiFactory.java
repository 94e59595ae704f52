/*
 * Supplies a DownloadInfoApi: get() combines the module and the Retrofit from retrofitProvider
 * through the shared outline helper and casts the result to DownloadInfoApi.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.DownloadInfoApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDownloadInfoApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDownloadInfoApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Apart from the interface class and its matching expression string, the arguments match the
   * other ApiModule factories shown here, which all go through outline8.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (DownloadInfoApi) GeneratedOutlineSupport.outline8(module, retrofitProvider.get(),
        "retrofit", DownloadInfoApi.class, "retrofit.create(DownloadInfoApi::class.java)");
  }
}
