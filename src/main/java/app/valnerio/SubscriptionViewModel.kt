/*
 * Resolves which subscription case applies to the current user and holds the flows a subscription
 * screen observes. stateFlow is cold, so each collection calls resolveSubscriptionState, which
 * reads the current profile and the stored user, then picks one result from the cancellation flag
 * and the next period date. refreshCoroutine emits to loadingState and eventFlow around a user
 * fetch, and loading and sharedEvents expose those same objects.
 */
package app.valnerio

import androidx.lifecycle.ViewModel

import app.book.repository.CurrentProfileUpdater
import app.book.repository.UserUpdater
import app.books.sorting.MarketStorage
import timber.log.Timber
import app.magiclink.telemetry.PerformanceTraceAdapter
import app.market.MarketWebLinks
import app.user.UserLocalDataSource

import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

import org.joda.time.DateTime

class SubscriptionViewModel internal constructor(
    val marketStorage: MarketStorage,
    val sessionStore: PerformanceTraceAdapter,
    val userLocalDataSource: UserLocalDataSource,
    val userRepository: UserUpdater,
    val profileDataSource: CurrentProfileUpdater
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until current subscribers take the value, and the
     * value is dropped when nobody is collecting.
     */
    val eventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val sharedEvents: MutableSharedFlow<Unit> = eventFlow

    val loadingState = MutableStateFlow(false)
    val loading: MutableStateFlow<Boolean> = loadingState

    /**
     * Emits one value per collector, so collecting twice resolves the state twice.
     */
    val stateFlow: Flow<Any?> = flow { loadStateCoroutine(viewModel = this@SubscriptionViewModel) }

    suspend fun resolveSubscriptionState(): Any {

        // Without a current profile the user counts as the primary one
        val isPrimary: Boolean =
            profileDataSource.profileLocalDataSource.currentProfile.first()?.isPrimary
                ?: true
        val idk: User? = userLocalDataSource.a()
        val idk2 = idk?.subscription
        Timber.d("subscriptionInfo: $idk2")
        val idk3 = idk2?.isCancelled
        val nextPeriodDate: DateTime? = idk2?.nextPeriodStartsDate
        // Order matters: cancellation is checked before the date, so a cancelled secondary user
        // yields IdleState even when a next period date exists.
        return when {
            idk3 == true && isPrimary -> CanceledPrimaryUser(
                subscriptionUrl = MarketWebLinks.subscriptionUrl(marketStorage)
            )
            idk3 == true -> IdleState
            nextPeriodDate != null && isPrimary -> PaidPrimaryUser(
                subscriptionUrl = MarketWebLinks.subscriptionUrl(marketStorage),
                paidUntilDate = nextPeriodDate
            )
            nextPeriodDate != null -> PaidSecondaryUser(
                paidUntilDate = nextPeriodDate
            )
            else -> {
                // Also reached when no user is stored, since idk3 and nextPeriodDate are then both
                // null.
                GeneralCapUser(
                    subscriptionUrl = MarketWebLinks.subscriptionUrl(
                        storage = marketStorage
                    )
                )
            }
        }
    }
}
