/*
 * Supplies an ApiBookService wrapped around an ApiBookApi. Each get call asks that provider again
 * and builds a new service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.ApiBookApi
import com.jalvolin.api.service.ApiBookService

import javax.inject.Provider

class ApiModule_ProvideApiBookServiceFactory(
  val module: ApiModule,
  val bookApiProvider: Provider<ApiBookApi>
) : Provider<ApiBookService> {
  override fun get(): ApiBookService {
    return ApiBookService(bookApiProvider.get())
  }
}
