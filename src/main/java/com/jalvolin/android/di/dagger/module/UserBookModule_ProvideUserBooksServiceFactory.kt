/*
 * Provides a new UserBooksWorkHandler on each get() call, built from the WorkManager and Moshi
 * that its two providers return at that moment.
 */
package com.jalvolin.android.di.dagger.module

import androidx.work.WorkManager

import com.jalvolin.userbooks.sync.UserBooksWorkHandler
import com.squareup.moshi.Moshi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

public class UserBookModule_ProvideUserBooksServiceFactory(
  public val module: UserBookModule,
  public val workManagerProvider: Provider<WorkManager>,
  public val moshiProvider: Provider<Moshi>
) : Factory<UserBooksWorkHandler> {
  public override fun `get`(): UserBooksWorkHandler {
    val _result = UserBooksWorkHandler(workManagerProvider.get(), moshiProvider.get())
    // A null result raises NullPointerException with this message instead of reaching the
    // injection site.
    Preconditions.checkNotNull(_result, "Cannot return null from a non-@Nullable @Provides method")
    return _result
  }

}
