package belvovel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.storage.MarketStorage
import app.consumption.NetworkSyncer
import flows.shareEvents
import app.magiclink.telemetry.PerformanceTraceAdapter
import app.market.MarketStore
import app.market.MarketWebLinks
import app.network2.NetworkStatusMonitor
import com.jalvolin.domainmodels.state.LoadState

class BelvoVelViewModel(
    val linkRepository: PerformanceTraceAdapter,
    val marketStorage: MarketStorage,
    val consumptionRepository: NetworkSyncer,
    networkChangeDetector: NetworkStatusMonitor
) : ViewModel() {

    val isOnline = networkChangeDetector.onlineStateFlow

    /**
     * Shared in viewModelScope, so the flow lives as long as this view model.
     */
    val loadStateFlow = networkChangeDetector.networkEventFlow.shareEvents(viewModelScope).toFlow()

    /**
     * Left public and mutable because fetchConsumption posts into it; loadState is a read-only
     * view of the same instance.
     */
    val mutableLoadState = MutableLiveData<LoadState>()

    val loadState: LiveData<LoadState> = mutableLoadState

    // Falls back to the account link when the market has no consumption page
    val accountConsumptionUrl =
        ((marketStorage as MarketStore).market?.webLinks?.accountConsumption
            ?: MarketWebLinks.getAccountLink(marketStorage))

    /**
     * Also evaluated once at construction.
     */
    val accountDetailsUrl = MarketWebLinks.getAccountLink(marketStorage)

}
