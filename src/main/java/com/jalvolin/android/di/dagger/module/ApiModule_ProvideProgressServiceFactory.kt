/*
 * Supplies an ApiProgressService. It receives the legacy API, the database helper, an Android
 * Context, the user books repository and a coroutine dispatcher, all resolved from providers on
 * each get call. They are passed positionally to a newly built service.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.impl.ApiProgressService
import com.jalvolin.userbooks.repository.UserBooksRepository

import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher

class ApiModule_ProvideProgressServiceFactory(
  val module: ApiModule,
  val legacyJalvolinApiProvider: Provider<LegacyJalvolinApi>,
  val dbProvider: Provider<DatabaseHelper>,
  val contextProvider: Provider<Context>,
  val userBooksRepositoryProvider: Provider<UserBooksRepository>,
  val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Provider<ApiProgressService> {
  override fun get(): ApiProgressService {
    // ioDispatcherProvider is typed only as CoroutineDispatcher, so any dispatcher bound to it is
    // accepted and handed to the service unchanged.
    return ApiProgressService(legacyJalvolinApiProvider.get(), dbProvider.get(),
        contextProvider.get(), userBooksRepositoryProvider.get(), ioDispatcherProvider.get())
  }
}
