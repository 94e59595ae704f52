/*
 * Supplies an ApiMagicLinkService built around a MagicLinkApi. A fresh service is created on each
 * get call from the API its provider returns.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.magiclink.MagicLinkApi
import com.jalvolin.api.service.ApiMagicLinkService

import javax.inject.Provider

class ApiModule_ProvideMagicLinkServiceFactory(
  val module: ApiModule,
  val magicLinkApiProvider: Provider<MagicLinkApi>
) : Provider<ApiMagicLinkService> {
  override fun get(): ApiMagicLinkService {
    return ApiMagicLinkService(magicLinkApiProvider.get())
  }
}
