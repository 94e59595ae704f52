/*
 * Wraps a UserBooksApi from its provider in a new ApiUncachedBookmarkService on each get call;
 * this factory caches nothing between calls.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.service.ApiUncachedBookmarkService
import javax.inject.Provider

public class UserBooksModule_ProvideUncachedBookmarkServiceFactory(
  public val module: UserBooksModule,
  public val userBooksApiProvider: Provider<UserBooksApi>,
) : Provider<ApiUncachedBookmarkService> {
  public override fun `get`(): ApiUncachedBookmarkService =
      ApiUncachedBookmarkService(userBooksApiProvider.`get`())
}
