/*
 * Creates the UserBooksApi implementation through Retrofit, so its requests use the given
 * instance's base URL and converters.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.api.UserBooksApi
import retrofit2.Retrofit

public object UserBooksModule_ProvideUserBookApiFactory {
  @JvmStatic
  public fun provideUserBookApi(module: UserBooksModule, retrofit: Retrofit): UserBooksApi =
      retrofit.create(UserBooksApi::class.java)
}
