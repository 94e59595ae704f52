/*
 * Supplies an ApiBookListService built around a BookListApi. The API is taken from its provider on
 * every get call, and a new service is built each time.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.BookListApi
import com.jalvolin.api.service.ApiBookListService

import javax.inject.Provider

class ApiModule_ProvideBookListServiceFactory(
  val module: ApiModule,
  val bookListApiProvider: Provider<BookListApi>
) : Provider<ApiBookListService> {
  override fun get(): ApiBookListService {
    return ApiBookListService(bookListApiProvider.get())
  }
}
