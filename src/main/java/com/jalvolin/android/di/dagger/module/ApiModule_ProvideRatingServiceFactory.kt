/*
 * Creates an ApiMyRatingsService from a RetrofitApi and a DatabaseHelper fetched from their
 * providers, null-checks it and returns it typed as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.impl.ApiMyRatingsService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideRatingServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>, val databaseHelperProvider: Provider<DatabaseHelper>) : Factory<Any> {
  /**
   * Dependencies are resolved at call time rather than held, so the providers themselves are what
   * this factory stores.
   */
  override fun get(): Any {
  	val service = ApiMyRatingsService(retrofitProvider.get(), databaseHelperProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
