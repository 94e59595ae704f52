/*
 * Creates an ApiMyBookmarksService from a RetrofitApi and a DatabaseHelper pulled from their
 * providers, passes it through a null check and returns it typed as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.impl.ApiMyBookmarksService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideBookmarkServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>, val databaseHelperProvider: Provider<DatabaseHelper>) : Factory<Any> {
  override fun get(): Any {
  	val service = ApiMyBookmarksService(retrofitProvider.get(), databaseHelperProvider.get())
  	// Preconditions.checkNotNull throws a NullPointerException with this message when given null
  	// and otherwise returns its argument unchanged.
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
