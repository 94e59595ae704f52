/*
 * Assembles DomainBookStorage, the object behind BookStorage, by combining the in-memory book
 * storage with the book sanitizer.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.storage.DomainBookStorage
import com.jalvolin.domain.storage.MemoryBookStorage

import javax.inject.Provider

class DomainModule_ProvideDomainBookStorageFactory(
    @JvmField val module: DomainModule,
    @JvmField val memoryBookStorageProvider: Provider<MemoryBookStorage>,
    @JvmField val bookSanitizerProvider: Provider<BookSanitizer>
) : Provider<DomainBookStorage> {
    /**
     * Together with the neighbouring factories, this forms the storage chain: DomainBookStorage
     * wraps MemoryBookStorage, which wraps FileBookStorage.
     */
    override fun get(): DomainBookStorage {
        return DomainBookStorage(
            memoryBookStorageProvider.get(), bookSanitizerProvider.get()
        )
    }
}
