/*
 * Builds a new Room database named "user_bookmarks" on each get call, using a Context from its
 * provider and applying the project's destructive-migration fallback first.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import androidx.room.Room
import com.jalvolin.android.utils.fallbackToDestructiveMigrationInProduction
import com.jalvolin.user_bookmarks.db.UserBookmarksDatabase
import javax.inject.Provider

public class UserBookmarksModule_ProvideUserBookmarksDbFactory(
  public val module: UserBookmarksModule,
  public val contextProvider: Provider<Context>,
) : Provider<UserBookmarksDatabase> {
  public override fun `get`(): UserBookmarksDatabase {
    val context = contextProvider.`get`()
    val builder = Room.databaseBuilder(context, UserBookmarksDatabase::class.java, "user_bookmarks")
    // Must come before build, because the builder's settings only take effect when build runs.
    builder.fallbackToDestructiveMigrationInProduction()
    return builder.build()
  }
}
