/*
 * Creates a DomainDisapprovedIsbnService that is backed by the uncached book service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.service.DomainDisapprovedIsbnService
import com.jalvolin.domain.service.UncachedBookService

import javax.inject.Provider

class DomainModule_ProvideDisapprovedIsbnServiceFactory(
    @JvmField val module: DomainModule,
    @JvmField val uncachedBookServiceProvider: Provider<UncachedBookService>
) : Provider<DomainDisapprovedIsbnService> {
    /**
     * Built fresh on each call, it receives the uncached service rather than the storage-backed
     * BookService chain.
     */
    override fun get(): DomainDisapprovedIsbnService {
        return DomainDisapprovedIsbnService(
            uncachedBookServiceProvider.get()
        )
    }
}
