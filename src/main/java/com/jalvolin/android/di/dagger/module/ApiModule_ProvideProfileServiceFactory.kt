/*
 * Supplies an ApiProfileService built from the legacy API together with the shared and login
 * storages. Each get call resolves all three providers and builds a new service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.impl.ApiProfileService
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage

import javax.inject.Provider

class ApiModule_ProvideProfileServiceFactory(
  val module: ApiModule,
  val legacyJalvolinApiProvider: Provider<LegacyJalvolinApi>,
  val sharedStorageProvider: Provider<SharedStorage>,
  val loginStorageProvider: Provider<LoginStorage>
) : Provider<ApiProfileService> {
  override fun get(): ApiProfileService {
    // The arguments follow the constructor's order: API first, then shared storage, then login
    // storage.
    return ApiProfileService(legacyJalvolinApiProvider.get(),
        sharedStorageProvider.get(), loginStorageProvider.get())
  }
}
