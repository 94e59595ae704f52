package com.jalvolin.android.common.accountinfo.valnerio

import androidx.lifecycle.ViewModel
import com.jalvolin.domainmodels.subscription
import id.AccountLocalDataSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import logging.Logger
import market.getGroupedMarket
import profilestore.ProfileDataSource
import repository.ProfileStore
import repository.UserRepository
import storage.MarketStorage
import userdata.UserLocalDataSource

class ValneRioViewModel(
    private val marketStorage: MarketStorage,
    private val accountStorage: AccountLocalDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRepository: UserRepository,
    private val profileStore: ProfileStore,
) : ViewModel() {

    private val eventsFlow = MutableSharedFlow<OneShotEvent>()
    val events = eventsFlow

    private val loadingState = MutableStateFlow(false)
    val loading = loadingState

    /**
     * Cold flow: every collector runs resolveState again and receives exactly one State.
     */
    val stateFlow =
        flow {
            emit(resolveState())
        }

    /**
     * Cancellation is checked before the renewal date, so a cancelled subscription that still has
     * a renewal date resolves to Error or NotPrimaryProfile.
     */
    private suspend fun resolveState(): State {
        val profile =
            (profileStore.dataSource as ProfileDataSource).dataStore.data
                .map { it.activeProfile }
                .firstOrNull()
        // Without an active profile the user counts as the primary profile.
        val isPrimaryProfileFlow = profile?.isPrimary ?: true

        val subscriptionInfo = userLocalDataSource.getUser()?.subscription

        Logger.log("subscriptionInfo: $subscriptionInfo")

        // A missing user or subscription leaves this null, which is treated as not cancelled.
        val canceled = subscriptionInfo?.isCancelled
        val nextRenewalDate = subscriptionInfo?.nextPeriodStartsDate

        return if (canceled == true) {
            if (isPrimaryProfileFlow) {
                State.Error(marketStorage.getGroupedMarket())
            } else {
                State.NotPrimaryProfile
            }
        } else if (nextRenewalDate != null) {
            if (isPrimaryProfileFlow) {
                State.Success(marketStorage.getGroupedMarket(), nextRenewalDate)
            } else {
                State.NotPrimaryProfileWithSubscription(nextRenewalDate)
            }
        } else {
            // Reached when there is no user, no subscription, or no renewal date.
            State.Default(marketStorage.getGroupedMarket())
        }
    }
}
