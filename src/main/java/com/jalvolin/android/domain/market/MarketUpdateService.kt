/*
 * Gets the market from MarketService and stores it in MarketStorage through mapSuccess.
 * legacyUpdateMarket offers the same work to RxJava callers.
 */
package com.jalvolin.android.domain.market

import com.jalvolin.domain.mapSuccess
import com.jalvolin.domain.service.MarketService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * update [Market] using the underlying [marketService] market service
 */
class MarketUpdateService(
    private val marketService: MarketService,
    private val marketStorage: MarketStorage
) {
    /**
     * runBlocking holds an IO-scheduler thread until updateMarket returns, so the Completable
     * completes only after the save step.
     */
    fun legacyUpdateMarket(): Completable =
        Completable.fromAction { runBlocking { updateMarket() } }
            .subscribeOn(Schedulers.io())

    suspend fun updateMarket() {
        val marketResult = marketService.getMarket()
        marketResult.mapSuccess { marketStorage.saveMarket(it) }
    }
}
