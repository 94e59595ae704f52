/*
 * Fetches the read-book DAO from UserBooksDatabase and passes it through checkNotNullFromProvides,
 * which throws on null so injectors receive a DAO.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Preconditions

public object UserBooksModule_ProvideReadBookDaoFactory {
  @JvmStatic
  public fun provideReadBookDao(module: UserBooksModule, userBooksDatabase: UserBooksDatabase): ReadBookDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.readBookDao())
}
