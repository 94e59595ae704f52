/*
 * Gets the bookmarks DAO from the injected database and will not hand out a null result.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import com.jalvolin.user_bookmarks.db.UserBookmarksDatabase
import java.util.Objects
import javax.inject.Provider

public class UserBookmarksModule_ProvideUserBookmarkDaoFactory(
  private val `module`: UserBookmarksModule,
  private val userBookmarksDatabaseProvider: Provider<UserBookmarksDatabase>,
) : Provider<UserBookmarksDao> {
  override fun `get`(): UserBookmarksDao {
    val instance = userBookmarksDatabaseProvider.get().userBookmarkDao()
    // If userBookmarkDao returns null, requireNonNull throws a NullPointerException with this
    // message instead of passing null on.
    return Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method")
  }
}
