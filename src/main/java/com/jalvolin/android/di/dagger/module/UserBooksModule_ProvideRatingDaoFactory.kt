package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.google.android.gms.common.util.Base64Utils
import dagger.internal.Preconditions

public object UserBooksModule_ProvideRatingDaoFactory {
  /**
   * Throws at provision if ratingDao() returns null, so injected RatingDao is never null.
   */
  @JvmStatic
  public fun provideRatingDao(module: Base64Utils, userBooksDatabase: UserBooksDatabase): RatingDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.ratingDao())
}
