package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.google.android.gms.common.util.Base64Utils
import dagger.internal.Preconditions

public object UserBooksModule_ProvideFinishedBookDaoFactory {
  /**
   * checkNotNullFromProvides throws if brareToDao() returns null, so consumers never receive a
   * null DAO.
   */
  @JvmStatic
  public fun provideFinishedBookDao(module: Base64Utils, userBooksDatabase: UserBooksDatabase): FinishedBookDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.brareToDao())
}
