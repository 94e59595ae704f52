/*
 * Reacts to the login, logout and profile-switch hooks of AuthController by resetting and
 * refilling user-scoped state. Each "will" hook first runs prepareForAuthSwitch, which stops
 * downloads, the legacy data sync and audio playback. The "did" hooks clear HTTP cache, sync user,
 * profile and discovery data, and restart the data sync that the "will" hook stopped. Logout does
 * not restart the sync; it instead wipes tokens, profile, database tables, downloads and scheduled
 * sync work.
 */
package com.jalvolin.android.domain

import androidx.work.WorkManager

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.discovery.DiscoveryRepository
import com.jalvolin.domain.manager.AuthController
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ProfileRepository
import com.jalvolin.domain.repository.UserDeviceTokenRepository
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.DownloadConsumptionStorage
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class AppAuthController(
    private val audioPlayer: JalvoLinAudioPlayer,
    private val downloadManager: DownloadManager,
    private val dataSyncService: LegacyDataSyncService,
    private val userDeviceTokenRepository: UserDeviceTokenRepository,
    private val userBooksRepository: UserBooksRepository,
    private val httpCacheManager: HttpCacheManager,
    private val downloadConsumptionStorage: DownloadConsumptionStorage,
    private val marketStorage: MarketStorage,
    private val sharedStorage: SharedStorage,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val discoveryRepository: DiscoveryRepository,
    private val workManager: WorkManager,
    private val tracker: Tracker
) : AuthController {

    /**
     * Shared by all three "will" hooks, so every auth change begins with no downloads running, no
     * sync and no playback.
     */
    private suspend fun prepareForAuthSwitch() {
        // Dismiss the download error notification
        downloadManager.errorNotificationManager.notificationManager.cancel(3245798)
        downloadManager.cancelOngoingDownloads()
        dataSyncService.stop()
        // Only the player stop call is moved to the main dispatcher; the coroutine returns to the
        // caller's dispatcher afterwards.
        withContext(Dispatchers.Main) {
            audioPlayer.stop(true)
        }
    }

    override suspend fun handleDidLogin() {

        // The HTTP cache is cleared before any sync call runs.
        httpCacheManager.clearHttpCache()
        userRepository.syncUser()
        profileRepository.fetchAndSaveProfile()

        discoveryRepository.syncDiscovery()

        // Started last, after user, profile and discovery data have been fetched.
        dataSyncService.start()
    }

    override suspend fun handleDidSwitchProfile() {
        // All local user data is wiped before any sync call runs.
        DatabaseClient.databaseHelper.clearUserDataTables()
        httpCacheManager.clearHttpCache()
        userBooksRepository.clearAllData()
        downloadConsumptionStorage.clear()

        userRepository.syncUser()
        discoveryRepository.syncDiscovery()
        profileRepository.fetchAndSaveProfile()

        dataSyncService.start()
    }

    override suspend fun handleWillLogin() {
        prepareForAuthSwitch()
    }

    override suspend fun handleWillLogout() {
        Timber.v("Auth - handleWillLogout")

        prepareForAuthSwitch()

        // The token is checked before clearTokens below; clearing tokens first would make this
        // check fail and skip the device-token deletion.
        if (authRepository.localDataSource.authToken != null) {
            userDeviceTokenRepository.deleteUserDeviceToken()
        }

        Timber.v("Auth - did call legacyDeleteUserDeviceToken")

        authRepository.localDataSource.clearTokens()

        profileRepository.profileStorage.clearProfileData()

        sharedStorage.clearUserData()

        userRepository.clearUser()

        // The in-memory links and the stored links are cleared separately, so neither copy
        // outlives the logout.
        discoveryRepository.cachedLinks = null
        discoveryRepository.discoveryLinkLocalDataSource.deleteLinks()

        tracker.clearUserId()

        DatabaseClient.databaseHelper.clearUserDataTables()

        userBooksRepository.clearAllData()
        downloadConsumptionStorage.clear()
        marketStorage.clearSelectedLanguages()

        downloadManager.purgeDownloads()

        // Cancels every WorkManager job carrying the "UserBookSync" tag, including jobs that are
        // queued but not yet running.
        workManager.cancelAllWorkByTag("UserBookSync")

        Timber.v("Auth - handleWillLogout done")
    }

    override suspend fun handleWillSwitchProfile() {
        prepareForAuthSwitch()
    }
}
