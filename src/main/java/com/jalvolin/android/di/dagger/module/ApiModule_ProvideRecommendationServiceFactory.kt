/*
 * Builds an ApiRecommendationService from a RetrofitApi and a MarketStorage obtained from their
 * providers, passes it through a null check and returns it as Any, which callers must cast.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.impl.ApiRecommendationService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.android.domain.market.MarketStorage
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideRecommendationServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>, val marketStorageProvider: Provider<MarketStorage>) : Factory<Any> {
  /**
   * Retrofit is resolved before MarketStorage, and each call produces a separate service instance.
   */
  override fun get(): Any {
  	val service = ApiRecommendationService(retrofitProvider.get(), marketStorageProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
