/*
 * Binds the BookService interface to DomainBookService by returning what the DomainBookService
 * provider yields.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.service.BookService
import com.jalvolin.domain.service.DomainBookService

import javax.inject.Provider

class DomainModule_ProvideBookServiceFactory(
    @JvmField val module: DomainModule,
    @JvmField val domainBookServiceProvider: Provider<DomainBookService>
) : Provider<BookService> {
    /**
     * Nothing is constructed here, so instance reuse follows the inner provider.
     */
    override fun get(): BookService {
        return domainBookServiceProvider.get()
    }
}
