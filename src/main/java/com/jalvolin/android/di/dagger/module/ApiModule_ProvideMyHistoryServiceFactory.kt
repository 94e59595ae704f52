/*
 * Creates an ApiMyHistoryService from a RetrofitApi and a DatabaseHelper taken from their
 * providers, checks it is non-null and returns it as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.impl.ApiMyHistoryService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideMyHistoryServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>, val databaseHelperProvider: Provider<DatabaseHelper>) : Factory<Any> {
  /**
   * Retrofit is fetched before the database helper because arguments are evaluated left to right,
   * and a new service results from each call.
   */
  override fun get(): Any {
  	val service = ApiMyHistoryService(retrofitProvider.get(), databaseHelperProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
