/*
 * Supplies an ApiBookLicenseService. Each get call takes a BookLicenseApi and a Moshi from their
 * providers and passes both to a newly built service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.BookLicenseApi
import com.jalvolin.api.service.ApiBookLicenseService
import com.squareup.moshi.Moshi

import javax.inject.Provider

class ApiModule_ProvideApiBookLicenseServiceFactory(
  val module: ApiModule,
  val bookLicenseApiProvider: Provider<BookLicenseApi>,
  val moshiProvider: Provider<Moshi>
) : Provider<ApiBookLicenseService> {
  override fun get(): ApiBookLicenseService {
    return ApiBookLicenseService(bookLicenseApiProvider.get(), moshiProvider.get())
  }
}
