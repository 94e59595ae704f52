/*
 * Builds a new ApiBookLicenseService on each get() call from the BookLicenseApi and Moshi its
 * providers return; this class caches nothing between calls.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.BookLicenseApi
import com.jalvolin.api.service.ApiBookLicenseService
import com.squareup.moshi.Moshi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

public class ApiModule_ProvideBookLicenseServiceFactory(
  public val module: ApiModule,
  public val bookLicenseApiProvider: Provider<BookLicenseApi>,
  public val moshiProvider: Provider<Moshi>
) : Factory<ApiBookLicenseService> {
  public override fun `get`(): ApiBookLicenseService {
    val _result = ApiBookLicenseService(bookLicenseApiProvider.get(), moshiProvider.get())
    // A null result raises NullPointerException with this message, so get() never returns null.
    Preconditions.checkNotNull(_result, "Cannot return null from a non-@Nullable @Provides method")
    return _result
  }

}
