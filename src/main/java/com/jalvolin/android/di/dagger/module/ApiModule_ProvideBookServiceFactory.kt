/*
 * Builds an ApiBookService from a RetrofitApi and a DatabaseHelper fetched from their providers at
 * call time, null-checks it and returns it typed only as Any, so consumers must cast.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.impl.ApiBookService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideBookServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>, val databaseHelperProvider: Provider<DatabaseHelper>) : Factory<Any> {
  /**
   * Constructs a fresh service on every call, and nothing is cached here, so two get() calls give
   * two distinct objects.
   */
  override fun get(): Any {
  	val service = ApiBookService(retrofitProvider.get(), databaseHelperProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
