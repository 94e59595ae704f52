/*
 * Holds the push notification settings screen state: it loads preferences from a remote service,
 * exposes the load state and the editable settings as read-only flows, and applies user edits
 * locally before handing a full snapshot to WorkManager for upload. fetchPushSettings must succeed
 * first, because updateSettings drops every edit while the settings are still null.
 */
package app.settings.ui

import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorkManager
import com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorker
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.PushNotificationSettings
import com.jalvolin.domainmodels.state.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.jalvolin.domain.service.PushNotificationSettingsService
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

internal class PushNotificationSettingsViewModel(
    networkChangeDetector: NetworkChangeDetector,
    private val scheduler: PushNotificationSettingsWorkManager,
    private val remoteSettings: PushNotificationSettingsService,
    featureToggles: FeatureToggles,
) : ViewModel() {
    /**
     * Starts as Loading; fetchPushSettings never resets it to Loading, so a refetch keeps the
     * previous state until the new result arrives.
     */
    private val _loadState = MutableStateFlow<LoadState<PushNotificationSettings>>(LoadState.Loading)
    val loadState = _loadState.asStateFlow()
    /**
     * Null until the first successful fetch; this is the copy the user edits, separate from the
     * value held in loadState.
     */
    private val _settings =
        MutableStateFlow<PushNotificationSettings?>(null)
    val settings = _settings.asStateFlow()
    /**
     * Passed straight through from the detector, so the screen observes connectivity without the
     * ViewModel tracking it.
     */
    val networkChanges = networkChangeDetector.isOnline
    /**
     * Read once at construction, so a toggle change during this ViewModel's lifetime is not picked
     * up.
     */
    val isPushBbUpdateAllowed: Boolean = featureToggles.isPushNotificationsBBUpdateAllowed()

    /**
     * Suspends until the service answers; the caller provides the coroutine scope.
     */
    suspend fun fetchPushSettings() {
        when (val remoteData = remoteSettings.fetchPushNotificationSettings()) {
            is FetchSuccess -> {
                // loadState keeps the fetched value as it came, while later edits change only
                // _settings.
                _loadState.value = LoadState.Success(remoteData.value)
                // Built field by field from the fetched value, so this is the starting point that
                // updateSettings merges into.
                _settings.value =
                    PushNotificationSettings(
                        upcomingEbookPush = remoteData.value.upcomingEbookPush,
                        upcomingAudioBookPush = remoteData.value.upcomingAudioBookPush,
                        seriesEbookPush = remoteData.value.seriesEbookPush,
                        seriesAudioBookPush = remoteData.value.seriesAudioBookPush,
                        contributorsEbookPush = remoteData.value.contributorsEbookPush,
                        contributorsAudioBookPush = remoteData.value.contributorsAudioBookPush,
                        marketingPush = remoteData.value.marketingPush,
                        recommendationsPush = remoteData.value.recommendationsPush,
                        jalvolinInfoPush = remoteData.value.jalvolinInfoPush,
                    )
            }

            is FetchFailure -> _loadState.value = LoadState.Error(remoteData.throwable)
        }
    }

    // Arguments left null keep their current value; the result is synced by a background worker.
    fun updateSettings(
        upcomingEbookPush: Boolean? = null,
        upcomingAudioBookPush: Boolean? = null,
        seriesEbookPush: Boolean? = null,
        seriesAudioBookPush: Boolean? = null,
        contributorsEbookPush: Boolean? = null,
        contributorsAudioBookPush: Boolean? = null,
        marketingPush: Boolean? = null,
        recommendationsPush: Boolean? = null,
        jalvolinInfoPush: Boolean? = null,
    ) {
        // Before any successful fetch there is nothing to merge into, so the call changes nothing
        // and schedules no work.
        val current = _settings.value ?: return
        // Each null argument falls back to the current value; for example,
        // updateSettings(marketingPush = false) on all-true settings flips only marketingPush.
        _settings.value =
            _settings.value?.copy(
                upcomingEbookPush = upcomingEbookPush ?: current.upcomingEbookPush,
                upcomingAudioBookPush = upcomingAudioBookPush ?: current.upcomingAudioBookPush,
                seriesEbookPush = seriesEbookPush ?: current.seriesEbookPush,
                seriesAudioBookPush = seriesAudioBookPush ?: current.seriesAudioBookPush,
                contributorsEbookPush = contributorsEbookPush ?: current.contributorsEbookPush,
                contributorsAudioBookPush = contributorsAudioBookPush ?: current.contributorsAudioBookPush,
                marketingPush = marketingPush ?: current.marketingPush,
                recommendationsPush = recommendationsPush ?: current.recommendationsPush,
                jalvolinInfoPush = jalvolinInfoPush ?: current.jalvolinInfoPush,
            )
        _settings.value?.let {
            // The worker receives the whole merged snapshot of all nine flags, not just the
            // changed ones, each under its own string key.
            val inputData =
                workDataOf(
                    "push_notification_settings_upcoming_ebooks" to it.upcomingEbookPush,
                    "push_notification_settings_upcoming_audiobooks" to it.upcomingAudioBookPush,
                    "push_notification_settings_series_ebooks" to it.seriesEbookPush,
                    "push_notification_settings_series_audiobooks" to it.seriesAudioBookPush,
                    "push_notification_settings_contributors_ebooks" to it.contributorsEbookPush,
                    "push_notification_settings_contributors_audiobooks" to it.contributorsAudioBookPush,
                    "push_notification_settings_offers" to it.marketingPush,
                    "push_notification_settings_recommendations" to it.recommendationsPush,
                    "push_notification_settings_jalvolin_info" to it.jalvolinInfoPush,
                )

            // The CONNECTED constraint holds the upload until a network is available, so an edit
            // made offline is sent later.
            val request =
                OneTimeWorkRequestBuilder<PushNotificationSettingsWorker>()
                    .addTag("PushNotificationSettingsWorker")
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    )
                    .setInputData(inputData)
                    .build()
            // REPLACE cancels any pending request under the same unique name; since every request
            // carries a full snapshot, quick successive toggles send only the latest state and
            // lose nothing.
            scheduler.workManager.enqueueUniqueWork(
                "push_notification_settings",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }
    }
}
