package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.sync.ApiUserBooksService
import javax.inject.Provider

public class UserBooksModule_ProvideApiUserBooksServiceFactory(
  public val module: UserBooksModule,
  public val userBooksApiProvider: Provider<UserBooksApi>,
) : Provider<ApiUserBooksService> {
  /**
   * Pulls a UserBooksApi on every call and wraps it in a new service.
   */
  public override fun `get`(): ApiUserBooksService =
      ApiUserBooksService(userBooksApiProvider.`get`())
}
