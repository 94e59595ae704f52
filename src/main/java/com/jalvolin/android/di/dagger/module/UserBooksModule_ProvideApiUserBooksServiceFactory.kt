package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.sync.ApiUserBooksService
import javax.inject.Provider

public class UserBooksModule_ProvideApiUserBooksServiceFactory(
  public val module: UserBooksModule,
  public val userBooksApiProvider: Provider<UserBooksApi>,
  public val reviewsRemoteDataSourceProvider: Provider<ReviewsRemoteDataSource>,
) : Provider<ApiUserBooksService> {
  /**
   * Pulls a UserBooksApi and a ReviewsRemoteDataSource on every call and wraps them in a new service.
   */
  public override fun `get`(): ApiUserBooksService =
      ApiUserBooksService(userBooksApiProvider.`get`(), reviewsRemoteDataSourceProvider.`get`())
}
