/*
 * Supplies an ApiJalvoLinTrackingService that combines the legacy API with the database helper.
 * Each get call fetches both from their providers and builds a new service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.impl.ApiJalvoLinTrackingService

import javax.inject.Provider

class ApiModule_ProvideBBTrackingServiceFactory(
  val module: ApiModule,
  val legacyJalvolinApiProvider: Provider<LegacyJalvolinApi>,
  val dbProvider: Provider<DatabaseHelper>
) : Provider<ApiJalvoLinTrackingService> {
  override fun get(): ApiJalvoLinTrackingService {
    return ApiJalvoLinTrackingService(legacyJalvolinApiProvider.get(), dbProvider.get())
  }
}
