/*
 * Coordinates account-lifecycle work across the injected repositories, stores and schedulers.
 * resetAfterSignIn clears the HTTP cache, then refetches user, profile and discovery data and
 * schedules a sync. clearUserData first wipes database tables, download-visible user books and
 * consumption preferences, then refetches the same data, refreshes editions and schedules a sync.
 * handleWillLogout starts with cancelUserSync, which stops the download error notification,
 * downloads and sync work. It then removes tokens, the stored user, profile, links, bookmarks,
 * local data and market language preferences, purges downloads and cancels remaining work. Several
 * steps cast injected interfaces to concrete classes to reach their storage, so they depend on
 * those implementations being passed in.
 */
package app.talrivo

import app.auth.CacheClearer
import com.jalvolin.audioplayer.client.AudioPlayer
import app.book.repository.AuthRepository
import app.book.repository.CurrentProfileUpdater
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.domain.repository.UserDeviceTokenRepository
import app.book.repository.UserUpdater
import app.books.sorting.DownloadConsumptionStore
import com.jalvolin.domain.storage.MarketStorage
import app.devicetoken.DeviceTokenUploader
import app.discovery.DiscoveryRepository
import app.dispatch2.ProxyHandler
import app.dispatch3.OwnedEditionsSync
import app.download.DownloadManagerImpl
import app.download.PurgeDownloadsCoroutine
import app.market.MarketStore
import app.session.SessionPrefs
import app.sync.SyncWorkScheduler
import app.user.UserSessionUpdater
import app.analytics.BookListCallbacks
import bookmarks.BookmarkRepository
import bookmarks.ClearBookmarksUpdate
import core.Globals
import coroutines.CoroutineLauncher
import app.settings3.ContextHolder
import timber.log.Timber
import profile.ResetCurrentProfile
import storage.StoreEditor
import userbooks.UserBooksRepositoryImpl
import work.WorkManagerScheduler
import android.app.NotificationManager
import com.jalvolin.android.domain.market.Market

class SessionController(
    val audioPlayer: AudioPlayer,
    val downloadManager: DownloadManagerImpl,
    val syncWorkScheduler: SyncWorkScheduler,
    val userDeviceTokenRepository: UserDeviceTokenRepository,
    val userBooksRepository: UserBooksRepository,
    val httpCacheManager: CacheClearer,
    val downloadConsumptionStorage: DownloadConsumptionStore,
    val marketStorage: MarketStorage,
    val sharedStorage: SessionPrefs,
    val authRepository: AuthRepository,
    val userRepository: UserUpdater,
    val libraryRepository: CurrentProfileUpdater,
    val discoveryRepository: DiscoveryRepository,
    val pushNotifications: ProxyHandler,
    val workManager: WorkManagerScheduler,
    val tracker: BookListCallbacks,
    val cleanupTask: OwnedEditionsSync,
) {
    suspend fun resetAfterSignIn() {
        // The cache is cleared before any fetch is issued. userRepository must be a
        // UserSessionUpdater, or the cast on the next line throws ClassCastException.
        httpCacheManager.clearCache()
        (userRepository as UserSessionUpdater).fetchAndStoreUser()
        libraryRepository.updateCurrentProfile()
        discoveryRepository.fetchDiscovery()
        syncWorkScheduler.scheduleSync()
    }

    suspend fun clearUserData() {
        // Local tables, download-visible user books and consumption preferences are emptied before
        // any refetch, so the fetches below fill an empty store.
        Globals.database.clearUserDataTables()
        httpCacheManager.clearCache()
        (userBooksRepository as UserBooksRepositoryImpl).localSource.clearDownloadVisibleUserBooks()
        val consumptionEditor = downloadConsumptionStorage.preferences.edit()
        // clear() drops every key in these preferences, not only known ones, and apply() writes
        // them asynchronously.
        consumptionEditor.clear()
        consumptionEditor.apply()
        (userRepository as UserSessionUpdater).fetchAndStoreUser()
        discoveryRepository.fetchDiscovery()
        libraryRepository.updateCurrentProfile()
        cleanupTask.refreshEditions()
        syncWorkScheduler.scheduleSync()
    }

    suspend fun handleWillLogout() {
        Timber.d("Auth - handleWillLogout")
        // Sync, downloads and the download error notification are stopped before any user data is
        // removed.
        cancelUserSync()
        // This check sits before the token keys are set to null below, so the device-token delete
        // is attempted while the stored token is still in place.
        if (authRepository.tokenStorage.currentToken() != null) {
            (userDeviceTokenRepository as DeviceTokenUploader).legacyDeleteUserDeviceToken()
        }
        Timber.d("Auth - did call legacyDeleteUserDeviceToken")
        val tokenEditor = authRepository.tokenStorage.sharedPrefs.edit()
        tokenEditor.putString("bonnierforlagen.se.anfango.usertoken", null)
        tokenEditor.putString("bonnierforlagen.se.anfango.refreshtoken", null)
        // commit() writes synchronously, unlike the apply() calls elsewhere, so the nulled tokens
        // are persisted before the following steps run.
        tokenEditor.commit()
        libraryRepository.profileStore.dataStore.update(ResetCurrentProfile(2, null))
        // Token-named keys are removed again here, in sharedStorage's preferences rather than the
        // token store's.
        val sharedEditor = sharedStorage.sharedPrefs.edit()
        sharedEditor.remove("bonnierforlagen.se.anfango.language_filter")
        sharedEditor.remove("bonnierforlagen.se.anfango.cap.reached")
        sharedEditor.remove("bonnierforlagen.se.anfango.refreshtoken")
        sharedEditor.remove("bonnierforlagen.se.anfango.subscription")
        sharedEditor.remove("bonnierforlagen.se.anfango.usertoken")
        sharedEditor.apply()
        val userSessionUpdater = userRepository as UserSessionUpdater
        val userInfoEditor = userSessionUpdater.userInfoStorage.preferences.edit()
        userInfoEditor.remove("jalvolin.com.app.user_info_key")
        userInfoEditor.apply()
        // In-memory user state and cached discovery links are reset alongside their stored copies,
        // so neither layer keeps the old values.
        userSessionUpdater.userState.update(null)
        discoveryRepository.cachedLinks = null
        discoveryRepository.linksStorage.preferences.edit().putString("prefs.links.key", null).apply()
        // The bookmark clear is reached through pushNotifications.store, which must be a
        // BookmarkRepository or the cast throws.
        StoreEditor.edit((pushNotifications.store as BookmarkRepository).dataStore, ClearBookmarksUpdate(2, null))
        tracker.onAction()
        // This is the same local wipe clearUserData performs, but here no refetch follows it.
        Globals.database.clearUserDataTables()
        (userBooksRepository as UserBooksRepositoryImpl).localSource.clearDownloadVisibleUserBooks()
        val consumptionEditor = downloadConsumptionStorage.preferences.edit()
        consumptionEditor.clear()
        consumptionEditor.apply()
        val marketStore = marketStorage as MarketStore
        // With no current market, no language preference is removed.
        val market: Market? = marketStore.currentMarket()
        if (market != null) {
            // Drops the stored preference of every language of the current market
            val languageEditor = marketStore.sharedPrefs.edit()
            for (language in market.languages) {
                languageEditor.remove(language.languageName)
            }
            languageEditor.apply()
        }
        // The download purge is handed to CoroutineLauncher.launch rather than called directly
        // here.
        CoroutineLauncher.launch(downloadManager, null, 0, PurgeDownloadsCoroutine(downloadManager, null), 3)
        cleanupTask.refreshEditions()
        workManager.cancelAllWorkByTag("UserBookSync")
        Timber.d("Auth - handleWillLogout done")
    }

    suspend fun cancelUserSync() {
        (downloadManager.errorNotificationManager.notificationManager as NotificationManager).cancel(3245798)
        downloadManager.cancelOngoingDownloads()
        syncWorkScheduler.workManager.cancelAllWorkByTag("UserBookSync")
        // As the last step, a DeviceLimitReachedClickListener built with this controller is handed
        // to CoroutineLauncher.withContext along with the context held by ContextHolder.
        CoroutineLauncher.withContext(
            ContextHolder.context,
            DeviceLimitReachedClickListener(this, null),
        )
    }
}
