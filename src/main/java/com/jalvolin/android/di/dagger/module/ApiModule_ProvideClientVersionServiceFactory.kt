/*
 * Creates an ApiClientVersionService that needs only a RetrofitApi, fetched from its provider on
 * each get() call, and returns it as Any after a null check.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.impl.ApiClientVersionService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideClientVersionServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>) : Factory<Any> {
  /**
   * Each call asks the provider again and builds a new service, so callers that want one shared
   * instance must keep it themselves.
   */
  override fun get(): Any {
  	val service = ApiClientVersionService(retrofitProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
