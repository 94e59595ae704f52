/*
 * Backs a developer settings screen by reading and writing debug overrides in the
 * SharedPreferences behind DebugSettingsStorage, mirroring them into Compose state and sending
 * one-off UI events through shared flows. Each preference-backed state is read once at
 * construction. Later writes show up only where a method also updates the matching state, as
 * setVersionOverride and clearVersionOverride do. User stats load through a private trigger flow:
 * refresh emits into it, and the collector started in init sets Loading and then the loaded
 * result.
 */
package com.jalvolin.android.developersettings

import android.content.SharedPreferences
import android.support.v4.media.session.u_2
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.LegacyJalvolinApi
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.state.LoadState
import connectivity.NetworkChangeDetector
import debug.DebugSettingsPreferenceStorage
import device.DeviceFeatureApi
import genre.GenreProtocol
import id.AccountLocalDataSource
import insights.InsightsServiceConfigurator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.HttpCacheManager
import notification.NotificationApi
import onboarding.OnboardingStorage
import player.PlayerStateController
import preferences.UserPreferencesRepository
import profile.ProfileDataStore
import push.PushTokenProvider
import repository.AudioPlayerSettingsRepository
import shared.SharedStorage
import storage.AuthLocalDataSource
import storage.DebugSettingsStorage
import storage.DownloadConsumptionStorage
import storage.MarketStorage
import tracking.TrackingHistory
import userdata.UserLocalDataSource
import worker.UserDeviceTokenWorker

/**
 * Every preference read below casts debugSettingsStorage to DebugSettingsPreferenceStorage, so
 * construction throws ClassCastException if any other DebugSettingsStorage is passed.
 */
class DeveloperSettingsViewModel(
    private val sleepTimeStorage: SharedPreferences,
    private val debugSettingsStorage: DebugSettingsStorage,
    private val userDeviceTokenWorkScheduler: UserDeviceTokenWorker.Scheduler,
    private val httpCacheManager: HttpCacheManager,
    private val sharedStorage: SharedStorage,
    private val authLocalDataSource: AuthLocalDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val onboardingStorage: OnboardingStorage,
    private val playerStateController: PlayerStateController,
    private val marketStorage: MarketStorage,
    private val accountLocalDataSource: AccountLocalDataSource,
    private val networkChangeDetector: NetworkChangeDetector,
    private val legacyJalvolinApi: LegacyJalvolinApi,
    private val deviceFeatureApi: DeviceFeatureApi,
    private val downloadConsumptionStorage: DownloadConsumptionStorage,
    private val pushTokenProvider: PushTokenProvider,
    private val notificationApi: NotificationApi,
    private val genreProtocol: GenreProtocol,
    val featureToggles: FeatureToggles,
    private val insightsServiceConfigurator: InsightsServiceConfigurator,
    private val trackingHistory: TrackingHistory,
    private val userProfileDataSource: u_2,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
) : ViewModel() {

    /**
     * With no replay and no buffer, emit waits until the collector from init takes the value. A
     * refresh sent while loadStats still runs therefore waits for it to finish, and one sent with
     * no collector is dropped.
     */
    private val _refreshTrigger = MutableSharedFlow<Unit>()

    /**
     * Like the other event flows here it has no replay, so a value emitted while nothing collects
     * is lost.
     */
    private val _messageEvents = MutableSharedFlow<Int>()
    val messageEvents = _messageEvents

    private val _errorMessageEvents = MutableSharedFlow<Int>()
    val errorMessageEvents = _errorMessageEvents

    private val _showPushNotificationsOnboarding = MutableSharedFlow<Unit>()
    val showPushNotificationsOnboarding = _showPushNotificationsOnboarding

    private val _toastEvents = MutableSharedFlow<String>()
    val toastEvents = _toastEvents

    /**
     * Tri-state: null when no override is stored, otherwise the stored flag. contains is checked
     * first because getBoolean alone cannot tell an unset key from false.
     */
    private val _externalSignInFeatureAvailable =
        mutableStateOf(
            (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences.let { preferences ->
                if (preferences.contains("jalvolin.com.app.debug_settings.enable_external_sign_in_feature")) {
                    preferences.getBoolean("jalvolin.com.app.debug_settings.enable_external_sign_in_feature", false)
                } else {
                    null
                }
            }
        )

    val externalSignInFeatureAvailable = _externalSignInFeatureAvailable

    private val _navigateBackEvents = MutableSharedFlow<Unit>()
    val navigateBackEvents = _navigateBackEvents

    // Falls back to the feature toggle when no debug override is stored.
    private val _externalLoginSignupAllowed =
        mutableStateOf(
            (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences.let { preferences ->
                val override =
                    if (preferences.contains("jalvolin.com.app.debug_settings.enable_external_sign_in_feature")) {
                        preferences.getBoolean("jalvolin.com.app.debug_settings.enable_external_sign_in_feature", false)
                    } else {
                        null
                    }
                override ?: featureToggles.isExternalLoginSignupAllowed()
            }
        )

    val externalLoginSignupAllowed = _externalLoginSignupAllowed

    val taskInProgress = mutableStateOf(false)

    /**
     * Read once from the sleep-timer preferences; it is false when the key is absent.
     */
    private val _sleepIntervalInSeconds =
        mutableStateOf(sleepTimeStorage.getBoolean("sleeptimer.timeunit.seconds", false))
    val sleepIntervalInSeconds = _sleepIntervalInSeconds

    private val _userStatsLoadState = mutableStateOf<LoadState>(LoadState.Loading)
    val userStatsLoadState = _userStatsLoadState

    private val _restartEvents = MutableSharedFlow<Unit>()
    val restartEvents = _restartEvents

    /**
     * Unlike the other debug flags, this one defaults to true when unset.
     */
    private val _autoDismissFloatingTracker =
        mutableStateOf(
            (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences
                .getBoolean("jalvolin.com.app.debug_settings.enable_auto_dismiss_floating_tracking_events", true)
        )

    val autoDismissFloatingTracker = _autoDismissFloatingTracker

    val floatingTrackerLogging =
        mutableStateOf(
            (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences
                .getBoolean("jalvolin.com.app.debug_settings.enable_floating_tracker", false)
        )

    private val _localServerOutage =
        mutableStateOf(
            (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences
                .getBoolean("jalvolin.com.app.debug_settings.ENABLE_LOCAL_SERVER_OUTAGE", false)
        )

    val localServerOutage = _localServerOutage

    /**
     * Null when the key is absent. A stored empty string is kept as it is, and isVersionOverridden
     * still treats it as no override.
     */
    private val _appVersionOverride =
        mutableStateOf(
            (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences.let { preferences ->
                if (preferences.contains("jalvolin.com.app.debug_settings.app_version")) {
                    preferences.getString("jalvolin.com.app.debug_settings.app_version", null)
                } else {
                    null
                }
            }
        )

    val appVersionOverride = _appVersionOverride

    private val _osVersionOverride =
        mutableStateOf(
            (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences.let { preferences ->
                if (preferences.contains("jalvolin.com.app.debug_settings.os_version")) {
                    preferences.getString("jalvolin.com.app.debug_settings.os_version", null)
                } else {
                    null
                }
            }
        )

    val osVersionOverride = _osVersionOverride

    private val enableDownloadDownDebug =
        (userProfileDataSource.d as ProfileDataStore).dataStore.data
            .map { it.activeProfile?.isPrimary }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val logEventsChip = trackingHistory.isLoggingEnabled

    /**
     * Runs for the life of viewModelScope, so every refresh reruns loadStats. Loading is set first
     * so the UI shows progress between results.
     */
    init {
        viewModelScope.launch {
            _refreshTrigger.collect {
                _userStatsLoadState.value = LoadState.Loading
                _userStatsLoadState.value = userPreferencesRepository.loadStats()
            }
        }
    }

    fun clearVersionOverride(overrides: Overrides) {
        when (overrides) {
            Overrides.AppVersion -> {
                val storage = debugSettingsStorage as DebugSettingsPreferenceStorage
                val editor = storage.preferences.edit()
                // In SharedPreferences, putting null is the same as removing the key, so the
                // reread below finds no key and sets the state to null.
                editor.putString("jalvolin.com.app.debug_settings.app_version", null)
                editor.commit()
                val preferences = storage.preferences
                _appVersionOverride.value =
                    if (preferences.contains("jalvolin.com.app.debug_settings.app_version")) {
                        preferences.getString("jalvolin.com.app.debug_settings.app_version", null)
                    } else {
                        null
                    }
            }
            Overrides.OsVersion -> {
                val storage = debugSettingsStorage as DebugSettingsPreferenceStorage
                val editor = storage.preferences.edit()
                editor.putString("jalvolin.com.app.debug_settings.os_version", null)
                editor.commit()
                val preferences = storage.preferences
                _osVersionOverride.value =
                    if (preferences.contains("jalvolin.com.app.debug_settings.os_version")) {
                        preferences.getString("jalvolin.com.app.debug_settings.os_version", null)
                    } else {
                        null
                    }
            }
        }
    }

    /**
     * Only signals the collector started in init; the loading itself happens there.
     */
    fun refresh() {
        viewModelScope.launch { _refreshTrigger.emit(Unit) }
    }

    /**
     * Reads the stored preferences, not the Compose state. Null and empty both count as not
     * overridden, so a stored "" returns false.
     */
    fun isVersionOverridden(overrides: Overrides): Boolean {
        val preferences = (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences
        val value =
            when (overrides) {
                Overrides.AppVersion ->
                    if (preferences.contains("jalvolin.com.app.debug_settings.app_version")) {
                        preferences.getString("jalvolin.com.app.debug_settings.app_version", null)
                    } else {
                        null
                    }
                Overrides.OsVersion ->
                    if (preferences.contains("jalvolin.com.app.debug_settings.os_version")) {
                        preferences.getString("jalvolin.com.app.debug_settings.os_version", null)
                    } else {
                        null
                    }
            }
        return !value.isNullOrEmpty()
    }

    /**
     * The value is committed before the state is updated and is stored exactly as given. An empty
     * string is therefore saved, but isVersionOverridden reports false for it.
     */
    fun setVersionOverride(overrides: Overrides, value: String) {
        when (overrides) {
            Overrides.AppVersion -> {
                val editor = (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences.edit()
                editor.putString("jalvolin.com.app.debug_settings.app_version", value)
                editor.commit()
                _appVersionOverride.value = value
            }
            Overrides.OsVersion -> {
                val editor = (debugSettingsStorage as DebugSettingsPreferenceStorage).preferences.edit()
                editor.putString("jalvolin.com.app.debug_settings.os_version", value)
                editor.commit()
                _osVersionOverride.value = value
            }
        }
    }

    /**
     * Adds count records of 120 seconds each, cycling through the four debug books in order. For
     * example, count 6 adds the first to fourth books and then the first two again, while zero or
     * a negative count adds nothing.
     */
    fun createTestConsumption(count: Int) {
        var created = 0
        val first = DebugBook(27319, "9781982701420", 288228L)
        val second = DebugBook(15074, "9789176052457", 193727L)
        val third = DebugBook(16265, "9781443442879", 70052L)
        val fourth = DebugBook(18084, "9789176394229", 62526L)
        val secondsPerSession = 120
        viewModelScope.launch {
            val books = listOf(first, second, third, fourth)
            while (created < count) {
                downloadConsumptionStorage.addConsumption(books[created % books.size], secondsPerSession)
                created++
            }
        }
    }

    /**
     * The emit runs in viewModelScope, so it suspends there until collectors take the text instead
     * of holding up the caller.
     */
    fun showToast(toastText: String) {
        viewModelScope.launch { _toastEvents.emit(toastText) }
    }
}
