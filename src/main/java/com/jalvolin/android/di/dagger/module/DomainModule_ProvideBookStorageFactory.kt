/*
 * Binds the BookStorage interface to DomainBookStorage by returning what the DomainBookStorage
 * provider yields.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.storage.BookStorage
import com.jalvolin.domain.storage.DomainBookStorage

import javax.inject.Provider

class DomainModule_ProvideBookStorageFactory(
    @JvmField val module: DomainModule,
    @JvmField val domainBookStorageProvider: Provider<DomainBookStorage>
) : Provider<BookStorage> {
    /**
     * Nothing is constructed here, so instance reuse follows the inner provider.
     */
    override fun get(): BookStorage {
        return domainBookStorageProvider.get()
    }
}
