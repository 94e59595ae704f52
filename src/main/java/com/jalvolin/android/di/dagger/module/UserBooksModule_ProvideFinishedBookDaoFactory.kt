package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Preconditions

public object UserBooksModule_ProvideFinishedBookDaoFactory {
  /**
   * checkNotNullFromProvides throws if brareToDao() returns null, so consumers never receive a
   * null DAO.
   */
  @JvmStatic
  public fun provideFinishedBookDao(module: UserBooksModule, userBooksDatabase: UserBooksDatabase): FinishedBookDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.brareToDao())
}
