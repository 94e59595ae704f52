package com.jalvolin.android.common.accountinfo.valnerio

import androidx.lifecycle.ViewModel
import com.jalvolin.android.domain.api.storage.market.getSubscriptionUrl
import com.jalvolin.android.utils.tryGenerateMagicLink
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.domainmodels.subscription
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class ValneRioViewModel(
    private val marketStorage: MarketStorage,
    private val magicLinkService: MagicLinkService,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRepository: UserRepository,
    private val profileStore: ProfileStorage,
) : ViewModel() {

    private val eventsFlow = MutableSharedFlow<Unit>()
    val events = eventsFlow

    private val loadingState = MutableStateFlow(false)
    val loading = loadingState

    /**
     * Cold flow: every collector runs resolveState again and receives exactly one state.
     */
    val stateFlow =
        flow {
            emit(resolveState())
        }

    /**
     * Cancellation is checked before the renewal date, so a cancelled subscription that still has
     * a renewal date resolves to CanceledPrimaryUser or CanceledSecondaryUser.
     */
    private fun resolveState(): ValneRioUserState {
        val profile = profileStore.getCurrentProfile()
        // Without an active profile the user counts as the primary profile.
        val isPrimaryProfileFlow = profile?.isPrimary ?: true

        val subscriptionInfo = userLocalDataSource.getUser()?.subscription

        Timber.d("subscriptionInfo: $subscriptionInfo")

        // A missing user or subscription leaves this null, which is treated as not cancelled.
        val canceled = subscriptionInfo?.isCancelled
        val nextRenewalDate = subscriptionInfo?.nextPeriodStartsDate

        return if (canceled == true) {
            if (isPrimaryProfileFlow) {
                CanceledPrimaryUser(marketStorage.getSubscriptionUrl())
            } else {
                CanceledSecondaryUser
            }
        } else if (nextRenewalDate != null) {
            if (isPrimaryProfileFlow) {
                PaidPrimaryUser(marketStorage.getSubscriptionUrl(), nextRenewalDate)
            } else {
                PaidSecondaryUser(nextRenewalDate)
            }
        } else {
            // Reached when there is no user, no subscription, or no renewal date.
            GeneralCapUser(marketStorage.getSubscriptionUrl())
        }
    }

    /**
     * Loading is shown while the user is synced; the event that follows closes the dialog.
     */
    suspend fun refresh() {
        loadingState.emit(true)
        userRepository.syncUser()
        loadingState.emit(false)
        eventsFlow.emit(Unit)
    }

    /**
     * The magic login link for url, or url itself when none can be made.
     */
    suspend fun magicLink(url: String): String = magicLinkService.tryGenerateMagicLink(url)
}
