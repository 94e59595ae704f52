/*
 * Supplies the BookSanitizer that the domain book service, storage and uncached service factories
 * take. It uses a UserRelationBookSanitizer built from the bookmark DAO and the downloaded-edition
 * service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.userbooks.book.UserRelationBookSanitizer
import com.jalvolin.userbooks.db.BookmarkDao

import javax.inject.Provider

class DomainModule_ProvideBookSanitizerFactory(
    @JvmField val module: DomainModule,
    @JvmField val bookmarkDaoProvider: Provider<BookmarkDao>,
    @JvmField val downloadedEditionServiceProvider: Provider<DownloadedEditionService>
) : Provider<BookSanitizer> {
    /**
     * Each call returns a new sanitizer built from the current bookmark DAO and downloaded-edition
     * service.
     */
    override fun get(): BookSanitizer {
        return UserRelationBookSanitizer(
            bookmarkDaoProvider.get(), downloadedEditionServiceProvider.get()
        )
    }
}
