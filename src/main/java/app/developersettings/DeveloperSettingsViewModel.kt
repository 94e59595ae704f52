/*
 * Holds state and one-shot events for the developer settings screen, and reads most of its values
 * from the debug settings preferences. Each toggle or override is a Compose state loaded from its
 * stored preference at construction. setOverride and resetOverride write the preference with a
 * synchronous commit first and only then update the matching state, so UI and storage agree.
 * One-shot events go through MutableSharedFlows that the activity's collectors turn into dialogs,
 * chooser intents and toasts. Suspending work is launched in viewModelScope, so it is cancelled
 * when the view model is cleared.
 */
package app.developersettings

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventQueue
import app.auth.CacheClearer
import app.book.repository.AudioPlayerSettingsRepository
import app.book.repository.ReviewPromptManager
import app.books.sorting.DownloadConsumptionStore
import com.jalvolin.domain.storage.MarketStorage
import app.cast2.DalroRelManager
import app.consumption.NetworkSyncer
import app.data.DataBuilder
import com.jalvolin.domain.storage.DebugSettingsStorage
import app.devicetoken.DeviceTokenUploader2
import app.dispatch2.ProxyHandler
import app.profile.IndexedFlow
import media.browser.WrapperHolder
import app.magiclink.telemetry.PerformanceTraceAdapter
import app.network2.NetworkStatusMonitor
import com.jalvolin.hints.prefs.OnboardingStorage
import com.jalvolin.firebase.token.PushTokenProvider
import app.session.SessionPrefs
import app.settingsstore.SettingsDataSource
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import app.webview.resource.ResourceRequestHandler
import app.work.WorkRequestBuilder
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.state.LoadState
import dh.o0_2
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.C_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import progress.sync.BulkProgressApi

class DeveloperSettingsViewModel(
    internal val sleepTimeStorage: SharedPreferences,
    val debugSettingsStorage: DebugSettingsStorage,
    internal val userDeviceTokenWorkScheduler: DeviceTokenUploader2,
    internal val httpCacheManager: CacheClearer,
    internal val sharedStorage: SessionPrefs,
    internal val authLocalDataSource: SessionPrefs,
    internal val userLocalDataSource: UserLocalDataSource,
    internal val onboardingStorage: OnboardingStorage,
    internal val appStateStore: ProxyHandler,
    internal val marketStorage: MarketStorage,
    internal val userPreferences: PerformanceTraceAdapter,
    internal val networkChangeDetector: NetworkStatusMonitor,
    internal val legacyJalvolinApi: BulkProgressApi,
    internal val listeningStatsStorage: NetworkSyncer,
    internal val downloadConsumptionStorage: DownloadConsumptionStore,
    internal val pushTokenProvider: PushTokenProvider,
    internal val appConfigStore: DataBuilder,
    internal val remoteConfigStore: ResourceRequestHandler,
    internal val featureToggles: FeatureToggles,
    private val deviceInfoProvider: WrapperHolder,
    private val trackingHistory: EventQueue,
    internal val settingsDataStore: WorkRequestBuilder,
    internal val sessionManager: DalroRelManager,
    internal val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    private val googlePlayReviewPromptRepository: ReviewPromptManager,
) : ViewModel() {
    /**
     * These shared flows have no replay and no buffer. An emit with no collector drops the value,
     * and with collectors it suspends until they have all received it.
     */
    internal val sleepTimerEvents = MutableSharedFlow<Any>()
    private val deviceInfoEvents = MutableSharedFlow<String>()
    /**
     * The alias is the same mutable flow object; DeveloperSettingsSecondaryCollector subscribes
     * through it.
     */
    val deviceInfoEventsAlias = deviceInfoEvents
    internal val networkEvents = MutableSharedFlow<Any>()
    val networkEventsAlias = networkEvents
    internal val downloadEvents = MutableSharedFlow<Any>()
    val downloadEventsAlias = downloadEvents
    internal val reviewEvents = MutableSharedFlow<Any>()
    val reviewEventsAlias = reviewEvents
    /**
     * Null when the key was never stored, which keeps "no override" apart from an explicit false.
     * The value is read only once, at construction.
     */
    internal val externalSignInOverride = mutableStateOf(
        if (debugSettingsStorage.preferences.contains("jalvolin.com.app.debug_settings.enable_external_sign_in_feature")) {
            debugSettingsStorage.preferences.getBoolean("jalvolin.com.app.debug_settings.enable_external_sign_in_feature", false)
        } else {
            null
        }
    )
    val externalSignInOverrideAlias = externalSignInOverride
    internal val promptEvents = MutableSharedFlow<Any>()
    val promptEventsAlias = promptEvents

    // A stored debug override wins over the remote feature toggle.
    internal val externalSignInEnabled = mutableStateOf(
        (if (debugSettingsStorage.preferences.contains("jalvolin.com.app.debug_settings.enable_external_sign_in_feature")) {
            debugSettingsStorage.preferences.getBoolean("jalvolin.com.app.debug_settings.enable_external_sign_in_feature", false)
        } else {
            null
        }) ?: featureToggles.isExternalLoginSignupAllowed
    )
    val externalSignInEnabledAlias = externalSignInEnabled
    /**
     * Not persisted; starts false on every construction.
     */
    internal val offlineDebugFlag = mutableStateOf(false)
    /**
     * Read from the separate sleep timer preferences, defaulting to false.
     */
    internal val sleepTimerSecondsUnit = mutableStateOf(
        sleepTimeStorage.getBoolean("sleeptimer.timeunit.seconds", false)
    )
    val sleepTimerSecondsUnitAlias = sleepTimerSecondsUnit
    /**
     * Starts as Loading.
     */
    internal val loadState = mutableStateOf(LoadState.Loading)
    val loadStateAlias = loadState
    private val offlineMinutesEvents = MutableSharedFlow<OfflineMinutes>()
    /**
     * DeveloperSettingsUiCollector collects this and shows a dialog for each OfflineMinutes value.
     */
    val offlineMinutesEventsAlias = offlineMinutesEvents
    /**
     * Defaults to true when unset, unlike the other debug flags here, which default to false.
     */
    val autoDismissFloatingEvents = mutableStateOf(
        debugSettingsStorage.preferences.getBoolean("jalvolin.com.app.debug_settings.enable_auto_dismiss_floating_tracking_events", true)
    )
    val autoDismissFloatingEventsAlias = autoDismissFloatingEvents
    /**
     * The effect handler clears this same key before restarting the process; this state is read
     * only at construction.
     */
    val floatingTrackerEnabled = mutableStateOf(
        debugSettingsStorage.preferences.getBoolean("jalvolin.com.app.debug_settings.enable_floating_tracker", false)
    )
    val localServerOutage = mutableStateOf(
        debugSettingsStorage.preferences.getBoolean("jalvolin.com.app.debug_settings.ENABLE_LOCAL_SERVER_OUTAGE", false)
    )
    val localServerOutageAlias = localServerOutage
    /**
     * Null when no override is stored.
     */
    internal val appVersionOverride = mutableStateOf(
        if (debugSettingsStorage.preferences.contains("jalvolin.com.app.debug_settings.app_version")) {
            debugSettingsStorage.preferences.getString("jalvolin.com.app.debug_settings.app_version", null)
        } else {
            null
        }
    )
    val appVersionOverrideAlias = appVersionOverride
    internal val osVersionOverride = mutableStateOf(
        if (debugSettingsStorage.preferences.contains("jalvolin.com.app.debug_settings.os_version")) {
            debugSettingsStorage.preferences.getString("jalvolin.com.app.debug_settings.os_version", null)
        } else {
            null
        }
    )
    val osVersionOverrideAlias = osVersionOverride
    /**
     * Read from the shared session preferences rather than the debug settings storage.
     */
    internal val reviewPromptReduceThresholds = mutableStateOf(
        sharedStorage.sharedPrefs.getBoolean("bonnierforlagen.se.anfango.review_prompt_reduce_upper_thresholds", false)
    )
    val reviewPromptReduceThresholdsAlias = reviewPromptReduceThresholds
    val googlePlayPromptToast = mutableStateOf(
        debugSettingsStorage.preferences.getBoolean("jalvolin.com.app.debug_settings.show_google_play_prompt_toast", false)
    )
    val googlePlayPromptToastAlias = googlePlayPromptToast
    /**
     * The initial value is null, so readers see null until the data store's flow first emits
     * through IndexedFlow. Collection is bound to viewModelScope.
     */
    val settingsState = IndexedFlow(
        (settingsDataStore.dataSource as SettingsDataSource).dataStore.data,
        16
    ).stateIn(
        viewModelScope,
        o0_2.b,
        null
    )
    /**
     * Exposes the event queue's flow directly; the navigation content observes it.
     */
    val trackingHistoryState = trackingHistory.events

    init {
        // Starts loading as soon as the view model is built, before any screen collects state.
        viewModelScope.launch(block = ConsumptionStateLoader(this, null))
    }

    fun resetOverride(overrides: SettingOverride) {
        // Any value other than the two handled overrides throws NoWhenBranchMatchedException.
        if (overrides == AudioPlayerDownloadState.AppVersion) {
            val editor = debugSettingsStorage.preferences.edit()
            // SharedPreferences treats putString with null as removing the key, so the re-read
            // below yields null.
            editor.putString("jalvolin.com.app.debug_settings.app_version", null)
            editor.commit()
            // Re-reads storage instead of assigning null, so the state mirrors whatever the
            // preferences now hold.
            appVersionOverride.value =
                if (debugSettingsStorage.preferences.contains("jalvolin.com.app.debug_settings.app_version")) {
                    debugSettingsStorage.preferences.getString("jalvolin.com.app.debug_settings.app_version", null)
                } else {
                    null
                }
        } else if (overrides == AudioPlayerDownloadState.OsVersion) {
            val editor = debugSettingsStorage.preferences.edit()
            editor.putString("jalvolin.com.app.debug_settings.os_version", null)
            editor.commit()
            osVersionOverride.value =
                if (debugSettingsStorage.preferences.contains("jalvolin.com.app.debug_settings.os_version")) {
                    debugSettingsStorage.preferences.getString("jalvolin.com.app.debug_settings.os_version", null)
                } else {
                    null
                }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    fun reloadDeviceInfo() {
        // Each call launches a new task; earlier ones are not cancelled.
        viewModelScope.launch(block = LoadUserStateTask(this, null))
    }

    // An override counts only when a non-empty value is stored.
    fun hasOverride(overrides: SettingOverride): Boolean {
        return if (overrides == AudioPlayerDownloadState.AppVersion) {
            val prefs = debugSettingsStorage.preferences
            val fromValue = if (prefs.contains("jalvolin.com.app.debug_settings.app_version")) {
                prefs.getString("jalvolin.com.app.debug_settings.app_version", null)
            } else {
                null
            }
            // Example: a stored "" counts as no override, while any non-empty string such as "1.0"
            // counts as one.
            if (fromValue == null || fromValue.length == 0) false else true
        } else if (overrides == AudioPlayerDownloadState.OsVersion) {
            val prefs = debugSettingsStorage.preferences
            val fromValue = if (prefs.contains("jalvolin.com.app.debug_settings.os_version")) {
                prefs.getString("jalvolin.com.app.debug_settings.os_version", null)
            } else {
                null
            }
            if (fromValue == null || fromValue.length == 0) false else true
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Storing an empty string leaves the state holding "", while hasOverride still reports false
     * for it.
     */
    fun setOverride(overrides: SettingOverride, value: String) {
        if (overrides == AudioPlayerDownloadState.AppVersion) {
            val editor = debugSettingsStorage.preferences.edit()
            editor.putString("jalvolin.com.app.debug_settings.app_version", value)
            // Commit runs before the state update, so the UI changes only after the write has
            // finished.
            editor.commit()
            appVersionOverride.value = value
        } else if (overrides == AudioPlayerDownloadState.OsVersion) {
            val editor = debugSettingsStorage.preferences.edit()
            editor.putString("jalvolin.com.app.debug_settings.os_version", value)
            editor.commit()
            osVersionOverride.value = value
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    fun startTestDownloads(count: Int) {
        // Shared mutable state handed to the batch coroutine.
        val ref = C_2()
        val consumption1 = FakeConsumption(27319, "9781982701420", 288228L)
        val consumption2 = FakeConsumption(15074, "9789176052457", 193727L)
        val consumption3 = FakeConsumption(16265, "9781443442879", 70052L)
        val consumption4 = FakeConsumption(18084, "9789176394229", 62526L)
        // Returns immediately. The four fixed records, the count and 120 are all handed to a
        // single coroutine.
        viewModelScope.launch(
            block = ProgressBatchSender(consumption1, consumption2, consumption3, consumption4, this, ref, count, 120, null)
        )
    }

    fun showToast(toastText: String) {
        // Returns before TextEmitter runs; the text is handled inside the coroutine.
        viewModelScope.launch(block = TextEmitter(this, toastText, null))
    }
}
