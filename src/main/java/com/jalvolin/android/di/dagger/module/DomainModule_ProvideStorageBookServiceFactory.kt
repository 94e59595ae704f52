/*
 * Builds StorageBookService, which combines the API book service with BookStorage.
 * DomainBookService is then built on top of it.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.service.ApiBookService
import com.jalvolin.domain.service.StorageBookService
import com.jalvolin.domain.storage.BookStorage

import javax.inject.Provider

class DomainModule_ProvideStorageBookServiceFactory(
    @JvmField val module: DomainModule,
    @JvmField val apiBookServiceProvider: Provider<ApiBookService>,
    @JvmField val bookStorageProvider: Provider<BookStorage>
) : Provider<StorageBookService> {
    /**
     * BookStorage resolves to DomainBookStorage, which in turn wraps the memory and file storage
     * layers.
     */
    override fun get(): StorageBookService {
        return StorageBookService(
            apiBookServiceProvider.get(), bookStorageProvider.get()
        )
    }
}
