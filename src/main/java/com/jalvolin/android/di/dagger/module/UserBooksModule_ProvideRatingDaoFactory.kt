/*
 * Supplies the rating DAO from the user-books database; a null result throws in
 * checkNotNullFromProvides instead of being injected.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Preconditions

public object UserBooksModule_ProvideRatingDaoFactory {
  @JvmStatic
  public fun provideRatingDao(module: UserBooksModule, userBooksDatabase: UserBooksDatabase): RatingDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.ratingDao())
}
