/*
 * Supplies the BookmarkDao by asking the UserBooksDatabase from its provider for its bookmark DAO.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import java.util.Objects
import javax.inject.Provider

public class UserBooksModule_ProvideBookmarkDaoFactory(
  public val module: UserBooksModule,
  public val userBooksDatabaseProvider: Provider<UserBooksDatabase>,
) : Provider<BookmarkDao> {
  /**
   * A null DAO turns into a NullPointerException with this message, so injected code never
   * receives null.
   */
  public override fun `get`(): BookmarkDao =
      Objects.requireNonNull(userBooksDatabaseProvider.`get`().bookmarkDao(),
          "Cannot return null from a non-@Nullable @Provides method")
}
