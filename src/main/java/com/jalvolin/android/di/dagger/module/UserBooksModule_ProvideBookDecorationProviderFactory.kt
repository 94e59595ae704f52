/*
 * Creates a RepositoryBookDecorationProvider around a UserBooksRepository taken from its provider;
 * every get call fetches the repository again and returns a new decoration provider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.decoration.RepositoryBookDecorationProvider
import com.jalvolin.userbooks.repository.UserBooksRepository
import javax.inject.Provider

public class UserBooksModule_ProvideBookDecorationProviderFactory(
  public val module: UserBooksModule,
  public val userBooksRepositoryProvider: Provider<UserBooksRepository>,
) : Provider<RepositoryBookDecorationProvider> {
  public override fun `get`(): RepositoryBookDecorationProvider =
      RepositoryBookDecorationProvider(userBooksRepositoryProvider.`get`())
}
