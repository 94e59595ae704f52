/*
 * Builds an ApiMySavedBooksService from a RetrofitApi, a DatabaseHelper and a BookRepository
 * supplied by three providers, null-checks the result and returns it typed as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.impl.ApiMySavedBooksService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.bookrepository.BookRepository
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideMyBooksServiceFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>, val databaseHelperProvider: Provider<DatabaseHelper>, val bookRepositoryProvider: Provider<BookRepository>) : Factory<Any> {
  /**
   * Every call yields a new service and re-queries all three providers, so the service sees
   * whatever instances those bindings hand out at that moment.
   */
  override fun get(): Any {
  	val service = ApiMySavedBooksService(retrofitProvider.get(), databaseHelperProvider.get(), bookRepositoryProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
