/*
 * Hands out the narration-rating DAO from UserBooksDatabase, and fails fast through
 * checkNotNullFromProvides when the database yields null instead of passing null along.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.NarrationRatingDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Preconditions

public object UserBooksModule_ProvideNarrationRatingDaoFactory {
  @JvmStatic
  public fun provideNarrationRatingDao(module: UserBooksModule, userBooksDatabase: UserBooksDatabase): NarrationRatingDao
      = Preconditions.checkNotNullFromProvides(userBooksDatabase.narrationRatingDao())
}
