package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.google.android.gms.common.util.Base64Utils
import dagger.internal.Preconditions

public object UserBooksModule_ProvideSavedBooksDaoFactory {
  /**
   * Null from savedBookDao() fails fast here; the provided SavedBookDao is therefore never null.
   */
  @JvmStatic
  public fun provideSavedBooksDao(module: Base64Utils, userBooksDatabase: UserBooksDatabase): SavedBookDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.savedBookDao())
}
