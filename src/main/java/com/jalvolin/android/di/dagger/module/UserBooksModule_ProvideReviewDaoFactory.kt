/*
 * Provides the review DAO from the user-books database, and throws through
 * checkNotNullFromProvides if reviewDao() returns null instead of an instance.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.ReviewDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Preconditions

public object UserBooksModule_ProvideReviewDaoFactory {
  @JvmStatic
  public fun provideReviewDao(module: UserBooksModule, userBooksDatabase: UserBooksDatabase): ReviewDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.reviewDao())
}
