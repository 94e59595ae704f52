/*
 * A ViewModel that holds its injected services, dispatcher, repository and storages as public
 * properties and exposes a load state of a Boolean through viewState.
 */
package com.jalvolin.android.alerts.blockconsumption

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.state.LoadState
import kotlinx.coroutines.CoroutineDispatcher

class InactiveSubscriptionViewModel(
    val magicLinkService: MagicLinkService,
    val ioDispatcher: CoroutineDispatcher,
    val userRepository: UserRepository,
    val sharedStorage: SharedStorage,
    val marketStorage: MarketStorage,
) : ViewModel() {

    private val _viewState = MutableLiveData<LoadState<Boolean>>()
    /**
     * viewState is the same MutableLiveData object as _viewState, so whoever holds it can set
     * values as well as observe.
     */
    val viewState = _viewState
}
