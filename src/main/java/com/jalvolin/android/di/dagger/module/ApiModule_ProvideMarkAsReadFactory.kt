/*
 * Builds an ApiMyReadBooksService from a RetrofitApi, a DatabaseHelper and a BookRepository, each
 * fetched from its provider when get() runs, then null-checks it and returns it as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.impl.ApiMyReadBooksService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.bookrepository.BookRepository
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideMarkAsReadFactory(val module: ApiModule, val retrofitProvider: Provider<RetrofitApi>, val databaseHelperProvider: Provider<DatabaseHelper>, val bookRepositoryProvider: Provider<BookRepository>) : Factory<Any> {
  /**
   * The providers are queried in argument order (Retrofit, database helper, repository), and a
   * failure in any provider propagates out of get() before a service exists.
   */
  override fun get(): Any {
  	val service = ApiMyReadBooksService(retrofitProvider.get(), databaseHelperProvider.get(), bookRepositoryProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
