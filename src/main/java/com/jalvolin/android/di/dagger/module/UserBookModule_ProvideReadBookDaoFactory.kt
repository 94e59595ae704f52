/*
 * Supplies a DAO on every get by calling readBookDao on the UserBooksDatabase taken from its
 * provider; a null result makes checkNotNull throw NullPointerException with the message given.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UserBookModule_ProvideReadBookDaoFactory(
    val module: UserBookModule,
    val userBooksDatabaseProvider: Provider<UserBooksDatabase>
) : Factory<Any> {

    override fun get(): Any {
        val userBooksDatabase = userBooksDatabaseProvider.get()
        val dao = userBooksDatabase.readBookDao()
        return Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method")
    }
}
