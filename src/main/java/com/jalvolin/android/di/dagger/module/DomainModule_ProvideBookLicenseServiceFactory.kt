/*
 * Provides the domain BookLicenseService as a DomainBookLicenseService that sits over the API
 * license service and track storage.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.service.ApiBookLicenseService
import com.jalvolin.domain.service.BookLicenseService
import com.jalvolin.domain.service.DomainBookLicenseService
import com.jalvolin.domain.storage.TracksStorage

import javax.inject.Provider

class DomainModule_ProvideBookLicenseServiceFactory(
    @JvmField val module: DomainModule,
    @JvmField val apiBookLicenseServiceProvider: Provider<ApiBookLicenseService>,
    @JvmField val tracksStorageProvider: Provider<TracksStorage>
) : Provider<BookLicenseService> {
    /**
     * Each call builds a new DomainBookLicenseService, taking the API service first and track
     * storage second to match its constructor.
     */
    override fun get(): BookLicenseService {
        return DomainBookLicenseService(
            apiBookLicenseServiceProvider.get(), tracksStorageProvider.get()
        )
    }
}
