/*
 * Keeps the signed-in user in local storage and exposes its id as a StateFlow. On a successful
 * fetch, syncUser stores the listening-cap flag, download consumption limit, user record and
 * subscription end date. It then publishes the id, registers it with crash reporting and tracking,
 * schedules the device-token upload and clears the offline-since date. clearUser wipes the stored
 * user and resets the flow to null. getUser reads local storage rather than the flow.
 */
package com.jalvolin.android.domain.user

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.service.UserService
import com.jalvolin.domain.storage.DownloadConsumptionStorage
import com.jalvolin.domain.worker.UserDeviceTokenWorkScheduler
import com.jalvolin.domainmodels.User
import com.jalvolin.tracking.Tracker
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultUserRepository(
    private val userService: UserService,
    private val sharedStorage: SharedStorage,
    private val userLocalDataSource: UserLocalDataSource,
    private val downloadConsumptionStorage: DownloadConsumptionStorage,
    private val userDeviceTokenWorkScheduler: UserDeviceTokenWorkScheduler,
    private val tracker: Tracker,
) : UserRepository {
    /**
     * Null until a successful sync, and again after clearUser; it is not filled from the stored
     * user at construction, so it can be null while getUser returns a user.
     */
    private val userIdMutableFlow = MutableStateFlow<Int?>(null)
    override val userIdFlow: StateFlow<Int?> = userIdMutableFlow

    private fun scheduleSendUserDeviceToken(user: User) {
        val userIdString = user.userId.toString()
        FirebaseCrashlytics.getInstance().setUserId(userIdString)
        tracker.setUserId(userIdString)
        userDeviceTokenWorkScheduler.scheduleSendUserDeviceToken()
    }

    // Stores the valid-to date of a valid subscription, or an empty string otherwise
    private fun storeSubscription(user: User) {
        // A subscription whose isValid is false is treated like a missing one.
        sharedStorage.saveSubscription(
            user.embeddedInfo?.subscriptionInfo
                ?.takeIf { it.isValid }
                ?.validToDate?.toString() ?: ""
        )
    }

    override suspend fun clearUser() {
        userLocalDataSource.clearUser()
        userIdMutableFlow.value = null
    }

    override fun getUser(): User? {
        return userLocalDataSource.getUser()
    }

    override suspend fun syncUser(): FetchResult<User> {
        val result: FetchResult<User> = userService.fetchUser()
        when (result) {
            is FetchSuccess -> {
                val user = result.value
                // Uses let without a safe call, so a missing subscription info or cap flag still
                // runs the block and stores false.
                user.embeddedInfo?.subscriptionInfo?.isCapReached.let {
                    sharedStorage.setListeningCapReached(it ?: false)
                }
                // minutesLeft is passed through even when null, for example when embeddedInfo is
                // absent.
                user.embeddedInfo?.subscriptionInfo?.minutesLeft.let {
                    downloadConsumptionStorage.setConsumptionLimit(it)
                }
                userLocalDataSource.saveUser(user)
                storeSubscription(user)
                // Published only after the user and subscription writes have been called, so id
                // collectors see the id after those calls.
                userIdMutableFlow.value = user.userId
                scheduleSendUserDeviceToken(user)
                sharedStorage.clearOfflineSinceDate()
            }

            is FetchFailure -> {}
        }
        return result
    }

}
