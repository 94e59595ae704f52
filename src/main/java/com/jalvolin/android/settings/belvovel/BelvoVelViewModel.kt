/*
 * Prepares web addresses for the consumption page. The account address is the current market's
 * account consumption link, falling back to the storage's default web url when there is no market
 * or no such link. Connectivity and connection changes come from the detector, which must be a
 * NetworkChangeDetectorImpl.
 */
package com.jalvolin.android.settings.belvovel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import connectivity.NetworkChangeDetectorImpl
import flowutils.sharedIn
import id.ConsumptionRepository
import market.MarketStorageImpl
import market.defaultWebUrl
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domain.storage.MarketStorage
import tracking.ConsumptionTracker

class BelvoVelViewModel(
    private val consumptionRepository: ConsumptionRepository,
    private val marketStorage: MarketStorage,
    private val consumptionTracker: ConsumptionTracker,
    networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

    private val networkState = (networkChangeDetector as NetworkChangeDetectorImpl).isConnected

    private val consumptionFlow =
        (networkChangeDetector as NetworkChangeDetectorImpl).connectionChanges
            .sharedIn(viewModelScope)
            .toFlow()

    /**
     * Starts with no value; url is its read-only view.
     */
    val mutableUrl = MutableLiveData<String>()
    val url: LiveData<String> = mutableUrl

    /**
     * Evaluated once at construction, so a later market change does not update it.
     */
    private val accountConsumptionUrl: String =
        (marketStorage as MarketStorageImpl).currentMarket()?.webLinks?.accountConsumption
            ?: marketStorage.defaultWebUrl()

    private val fallbackConsumptionUrl: String =
        marketStorage.defaultWebUrl()

}
