/*
 * Builds an ApiBookSessionService from the application, a RetrofitApi and a DatabaseHelper, each
 * taken from its provider when get() runs, then null-checks the service and returns it as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.impl.ApiBookSessionService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideBookSessionkServiceFactory(val module: ApiModule, val contextProvider: Provider<JalvoLinApplication>, val retrofitProvider: Provider<RetrofitApi>, val databaseHelperProvider: Provider<DatabaseHelper>) : Factory<Any> {
  /**
   * Kotlin evaluates the arguments left to right, so the application provider is asked first, then
   * Retrofit, then the database helper, and an exception from any of them aborts construction.
   */
  override fun get(): Any {
  	val service = ApiBookSessionService(contextProvider.get(), retrofitProvider.get(), databaseHelperProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
