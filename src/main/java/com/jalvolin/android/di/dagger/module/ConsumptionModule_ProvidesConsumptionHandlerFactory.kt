/*
 * Builds the domain ConsumptionHandler from five collaborators: the book, license and
 * downloaded-edition services, track storage and an offline consumption validator. get pulls one
 * instance from each held provider and passes them to the static providesConsumptionHandler, which
 * constructs a DomainConsumptionHandler. Callers that already hold the five dependencies can use
 * the static function to build the handler without going through providers.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.consumption.ConsumptionHandler
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.domain.consumption.OfflineConsumptionValidator
import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.domain.service.BookLicenseService
import com.jalvolin.domain.service.BookService
import com.jalvolin.domain.storage.TracksStorage

import javax.inject.Provider

class ConsumptionModule_ProvidesConsumptionHandlerFactory(
    @JvmField val module: ConsumptionModule,
    @JvmField val bookServiceProvider: Provider<BookService>,
    @JvmField val bookLicenseServiceProvider: Provider<BookLicenseService>,
    @JvmField val downloadedEditionServiceProvider: Provider<DownloadedEditionService>,
    @JvmField val tracksStorageProvider: Provider<TracksStorage>,
    @JvmField val offlineConsumptionValidatorProvider: Provider<OfflineConsumptionValidator>
) : Provider<ConsumptionHandler> {
    /**
     * Providers are read in constructor order on every call, and a new DomainConsumptionHandler is
     * made each time, so any single shared handler depends on scoping applied outside this class.
     */
    override fun get(): ConsumptionHandler {
        return providesConsumptionHandler(
            module, bookServiceProvider.get(),
            bookLicenseServiceProvider.get(), downloadedEditionServiceProvider.get(),
            tracksStorageProvider.get(), offlineConsumptionValidatorProvider.get()
        )
    }

    companion object {
        /**
         * JvmStatic makes this callable as a plain static method from Java. The five dependencies
         * are passed positionally, so their order here must match DomainConsumptionHandler's
         * constructor.
         */
        @JvmStatic
        fun providesConsumptionHandler(
            module: ConsumptionModule,
            bookService: BookService,
            bookLicenseService: BookLicenseService,
            downloadedEditionService: DownloadedEditionService,
            tracksStorage: TracksStorage,
            offlineConsumptionValidator: OfflineConsumptionValidator
        ): ConsumptionHandler = DomainConsumptionHandler(
            bookService, bookLicenseService,
            downloadedEditionService, tracksStorage,
            offlineConsumptionValidator
        )
    }
}
