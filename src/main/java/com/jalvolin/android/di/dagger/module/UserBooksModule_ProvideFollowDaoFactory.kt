/*
 * Returns the follow DAO from the user-books database; checkNotNullFromProvides throws rather than
 * letting a null DAO reach consumers.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.FollowDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Preconditions

public object UserBooksModule_ProvideFollowDaoFactory {
  @JvmStatic
  public fun provideFollowDao(module: UserBooksModule, userBooksDatabase: UserBooksDatabase): FollowDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.followDao())
}
