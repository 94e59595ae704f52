/*
 * Assembles a BookRepository from the user books API, the bookmark and saved-book DAOs,
 * WorkManager and BookStorage; every get fetches each dependency from its provider in that order
 * and builds a new repository.
 */
package com.jalvolin.android.di.dagger.module

import androidx.work.WorkManager
import com.jalvolin.bookrepository.BookRepository
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.storage.BookStorage
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UserBookModule_ProvidesBookRepositoryFactory(
    val module: UserBookModule,
    val userBookApiProvider: Provider<UserBooksApi>,
    val bookmarkDaoProvider: Provider<BookmarkDao>,
    val savedBookDaoProvider: Provider<SavedBookDao>,
    val workManagerProvider: Provider<WorkManager>,
    val bookStorageProvider: Provider<BookStorage>
) : Factory<Any> {

    override fun get(): Any {
        val userBookApi = userBookApiProvider.get()
        val bookmarkDao = bookmarkDaoProvider.get()
        val savedBookDao = savedBookDaoProvider.get()
        val workManager = workManagerProvider.get()
        val bookStorage = bookStorageProvider.get()
        // Arguments are positional and must stay in the order that BookRepository's constructor
        // declares them.
        val repository = BookRepository(userBookApi, bookmarkDao, savedBookDao, workManager, bookStorage)
        return Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method")
    }
}
