/*
 * Creates the DomainUncachedBookService, which pairs the API book service with the book sanitizer
 * and, unlike DomainBookService, takes no BookStorage.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.service.ApiBookService
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.service.DomainUncachedBookService

import javax.inject.Provider

class DomainModule_ProvideDomainUncachedBookServiceFactory(
    @JvmField val module: DomainModule,
    @JvmField val apiBookServiceProvider: Provider<ApiBookService>,
    @JvmField val bookSanitizerProvider: Provider<BookSanitizer>
) : Provider<DomainUncachedBookService> {
    /**
     * A new instance is built per call, and it takes ApiBookService directly instead of going
     * through StorageBookService.
     */
    override fun get(): DomainUncachedBookService {
        return DomainUncachedBookService(
            apiBookServiceProvider.get(), bookSanitizerProvider.get()
        )
    }
}
