/*
 * Supplies the market update service from the market service and market storage, both taken from
 * their providers on each call.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.domain.market.MarketUpdateService
import com.jalvolin.domain.service.MarketService

import javax.inject.Provider

class AppModule_ProvideMarketUpdateServiceFactory(
    val module: AppModule,
    val marketServiceProvider: Provider<MarketService>,
    val storageProvider: Provider<MarketStorage>
) : Provider<MarketUpdateService> {
    /**
     * The service comes before the storage in the constructor, and each call builds a new update
     * service.
     */
    override fun get(): MarketUpdateService = MarketUpdateService(marketServiceProvider.get(), storageProvider.get())
}
