package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.NarrationRatingDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.google.android.gms.common.util.Base64Utils
import dagger.internal.Preconditions

public object UserBooksModule_ProvideNarrationRatingDaoFactory {
  /**
   * checkNotNullFromProvides turns a null narrationRatingDao() result into an immediate exception
   * at provision time.
   */
  @JvmStatic
  public fun provideNarrationRatingDao(module: Base64Utils, userBooksDatabase: UserBooksDatabase): NarrationRatingDao
      = Preconditions.checkNotNullFromProvides(userBooksDatabase.narrationRatingDao())
}
