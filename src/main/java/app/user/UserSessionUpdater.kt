/*
 * Fetches the current user and, on success, writes derived session state into several preference
 * stores. It then publishes the user id, reports it to tracking and analytics, and uploads the
 * device token. A failure is returned with none of these side effects. In both cases the caller
 * receives the fetched result unchanged.
 */
package app.user

import app.analytics.BookListCallbacks
import app.book.repository.UserUpdater
import app.books.sorting.DownloadConsumptionStore
import app.devicetoken.DeviceTokenUploader2
import app.devicetoken.SyncAction
import app.dispatch2.ProxyHandler
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.session.SessionPrefs
import app.tracking.UserTracker
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.getSubscription
import kotlinx.coroutines.flow.MutableStateFlow

class UserSessionUpdater(private val repository: ProxyHandler, private val settings: SessionPrefs, private val userStorage: UserLocalDataSource, private val consumptionStorage: DownloadConsumptionStore, private val syncTracker: DeviceTokenUploader2, private val analytics: BookListCallbacks) : UserUpdater {
    /**
     * Stays null until the first successful fetch. userIdFlow is this same mutable instance, not a
     * read-only view.
     */
    val userIdState: MutableStateFlow<Int?> = MutableStateFlow(null)
    val userIdFlow: MutableStateFlow<Int?> = userIdState

    override suspend fun fetchAndStoreUser(): FetchResult<User> {
        val result = repository.fetchResult()
        when (result) {
            is FetchFailure -> Unit
            is FetchSuccess -> {
                val user = result.data
                val subResponseModel = user.embeddedInfo?.subscriptionInfo
                // Missing subscription info counts as cap not reached.
                val isCapReached = subResponseModel?.isCapReached ?: false
                settings.sharedPrefs.edit().putBoolean("bonnierforlagen.se.anfango.cap.reached", isCapReached).apply()
                val minutesLeft = subResponseModel?.minutesLeft
                val consumptionPrefs = consumptionStorage.preferences
                // An absent minutes-left value removes the stored limit rather than storing zero.
                if (minutesLeft == null) {
                    consumptionPrefs.edit().remove("jalvolin.com.domain.consumption_limit_minutes").apply()
                } else {
                    consumptionPrefs.edit().putInt("jalvolin.com.domain.consumption_limit_minutes", minutesLeft).apply()
                }
                // Current consumption is reset to 0 on every successful fetch, whatever was stored
                // before.
                consumptionStorage.preferences.edit().putFloat("jalvolin.com.domain.consumption_current_minutes", 0.0f).apply()
                userStorage.preferences.edit().putString("jalvolin.com.app.user_info_key", userStorage.moshi.adapter(User::class.java).toJson(user)).apply()
                val activeSub = getSubscription(user)
                // The end date is stored as text only for a valid subscription that has a
                // validToDate. No subscription, an invalid one or a missing date all store an
                // empty string.
                val subscriptionEnd = if (activeSub != null && activeSub.isValid) activeSub.validToDate?.toString() ?: "" else ""
                settings.sharedPrefs.edit().putString("bonnierforlagen.se.anfango.subscription", subscriptionEnd).apply()
                val userId = user.userId
                // The id is published before the tracking calls. Its decimal string, for example
                // 42 becomes "42", is sent to both the tracker and analytics.
                userIdState.value = userId
                val userIdString = userId.toString()
                UserTracker.getInstance().trackUser(userIdString)
                analytics.onSearchQuery(userIdString)
                syncTracker.uploadToken(SyncAction.Add)
                // Every successful fetch stores 0 as the last online date.
                settings.sharedPrefs.edit().putLong("bonnierforlagen.se.anfango.last_online_date", 0L).apply()
            }
        }
        return result
    }
}
