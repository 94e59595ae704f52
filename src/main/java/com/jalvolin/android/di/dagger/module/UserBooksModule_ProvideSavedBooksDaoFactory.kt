/*
 * Returns savedBookDao() from UserBooksDatabase as the SavedBookDao binding;
 * checkNotNullFromProvides throws when that call yields null rather than returning it.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Preconditions

public object UserBooksModule_ProvideSavedBooksDaoFactory {
  @JvmStatic
  public fun provideSavedBooksDao(module: UserBooksModule, userBooksDatabase: UserBooksDatabase): SavedBookDao =
      Preconditions.checkNotNullFromProvides(userBooksDatabase.savedBookDao())
}
