package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.ReviewDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.google.android.gms.common.util.Base64Utils
import dagger.internal.Preconditions

public object UserBooksModule_ProvideReviewDaoFactory {
  /**
   * checkNotNullFromProvides throws when reviewDao() yields null, keeping injected ReviewDao
   * non-null.
   */
  @JvmStatic
  public fun provideReviewDao(module: Base64Utils, userBooksDatabase: UserBooksDatabase): ReviewDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.reviewDao())
}
