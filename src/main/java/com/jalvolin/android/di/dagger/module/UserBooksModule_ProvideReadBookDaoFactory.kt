package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.google.android.gms.common.util.Base64Utils
import dagger.internal.Preconditions

public object UserBooksModule_ProvideReadBookDaoFactory {
  /**
   * A null readBookDao() result is rejected here with an exception, not passed on.
   */
  @JvmStatic
  public fun provideReadBookDao(module: Base64Utils, userBooksDatabase: UserBooksDatabase): ReadBookDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.readBookDao())
}
