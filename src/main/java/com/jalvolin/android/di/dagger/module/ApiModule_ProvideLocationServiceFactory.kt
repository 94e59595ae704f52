/*
 * Creates an ApiLocationService around a RetrofitApi obtained from its provider, verifies it is
 * non-null and returns it as Any, which callers must cast.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.impl.ApiLocationService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideLocationServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>) : Factory<Any> {
  /**
   * A new service is built per call, and the Retrofit provider is queried each time rather than
   * once.
   */
  override fun get(): Any {
  	val service = ApiLocationService(retrofitProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
