package belvovel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domain.service.BelvoVelService
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.BelvoVel
import com.jalvolin.domainmodels.state.LoadState

class BelvoVelViewModel(
    val linkRepository: MagicLinkService,
    val marketStorage: MarketStorage,
    val consumptionRepository: BelvoVelService,
    networkChangeDetector: NetworkChangeDetector
) : ViewModel() {

    val isOnline = networkChangeDetector.isOnline

    /**
     * Left public and mutable because fetchConsumption posts into it; loadState is a read-only
     * view of the same instance.
     */
    val mutableLoadState = MutableLiveData<LoadState<BelvoVel>>()

    val loadState: LiveData<LoadState<BelvoVel>> = mutableLoadState

    /**
     * Evaluated once at construction; null when the market has no account link.
     */
    val accountDetailsUrl = marketStorage.market?.webLinks?.account

    // Falls back to the account link when the market has no consumption page
    val accountConsumptionUrl =
        marketStorage.market?.webLinks?.accountConsumption?.takeIf { it.isNotEmpty() } ?: accountDetailsUrl

}
