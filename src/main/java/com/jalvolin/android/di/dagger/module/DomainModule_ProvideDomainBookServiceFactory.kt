/*
 * Assembles DomainBookService, the object behind BookService, from the storage-backed book service
 * and the book sanitizer.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.service.DomainBookService
import com.jalvolin.domain.service.StorageBookService

import javax.inject.Provider

class DomainModule_ProvideDomainBookServiceFactory(
    @JvmField val module: DomainModule,
    @JvmField val storageBookServiceProvider: Provider<StorageBookService>,
    @JvmField val bookSanitizerProvider: Provider<BookSanitizer>
) : Provider<DomainBookService> {
    /**
     * Each call creates a new DomainBookService, passing the StorageBookService first and the
     * BookSanitizer second.
     */
    override fun get(): DomainBookService {
        return DomainBookService(
            storageBookServiceProvider.get(), bookSanitizerProvider.get()
        )
    }
}
