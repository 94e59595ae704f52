/*
 * Holds the developer settings screen state and the one-shot events that the UI collects from
 * shared flows: toasts, email text, links to open and download consumption. Override state lives
 * in Compose State objects that mirror DebugSettingsStorage, so each write goes to storage and to
 * state together. Extension functions in the same package reach these dependencies and flows, and
 * several of them end in sendProgress or showToast. Work runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package com.jalvolin.android.helpers

import android.content.SharedPreferences
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.backgroundrestriction.BackgroundRestrictionRepository
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import com.jalvolin.api.service.ApiMagicLinkService
import com.jalvolin.api.service.ApiBelvoVelService
import com.jalvolin.api.service.ApiUserService
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.audioplayer.extensions.isTimeInSeconds
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.service.BelvoVelService
import com.jalvolin.domain.service.UserService
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domain.storage.DebugSettingsStorage
import com.jalvolin.domain.storage.DownloadConsumptionStorage
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.worker.UserDeviceTokenWorkScheduler
import com.jalvolin.firebase.token.PushTokenProvider
import com.jalvolin.hints.prefs.OnboardingStorage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class DeveloperSettingsViewModel(
    val sleepTimeStorage: SharedPreferences,
    val debugSettingsStorage: DebugSettingsStorage,
    val userDeviceTokenWorkScheduler: UserDeviceTokenWorkScheduler,
    val httpCacheManager: HttpCacheManager,
    val sharedStorage: SharedStorage,
    val authLocalDataSource: AuthLocalDataSource,
    val userLocalDataSource: UserLocalDataSource,
    val onboardingStorage: OnboardingStorage,
    userService: ApiUserService,
    val marketStorage: MarketStorage,
    magicLinkService: ApiMagicLinkService,
    val networkChangeDetector: NetworkChangeDetector,
    val pushOnboardingActionHandler: PushOnboardingActionHandler,
    private val legacyJalvolinApi: LegacyJalvolinApi,
    belvoVelService: ApiBelvoVelService,
    val downloadConsumptionStorage: DownloadConsumptionStorage,
    val pushTokenProvider: PushTokenProvider,
    val backgroundRestrictionRepository: BackgroundRestrictionRepository,
) : ViewModel() {
    /**
     * The Api-typed constructor parameters are exposed under their domain interface types, so the
     * extension helpers call them only through those interfaces.
     */
    val userService: UserService = userService
    val magicLinkService: MagicLinkService = magicLinkService
    val belvoVelService: BelvoVelService = belvoVelService

    /**
     * Every MutableSharedFlow here has the default settings: no replay and no buffer. An emit
     * suspends until current collectors receive it, and it is lost if nothing is collecting.
     */
    val showSnackbar = MutableSharedFlow<Boolean>()

    val _sendEmailFlow = MutableSharedFlow<String>()
    val sendEmailFlow = _sendEmailFlow

    private val _showToastText = MutableSharedFlow<String>()
    val showToastText = _showToastText

    val _openLink = MutableSharedFlow<String>()
    val openLinkFlow = _openLink

    /**
     * Both states are seeded once from storage at construction; later storage changes reach them
     * only through code that sets them explicitly.
     */
    val _toastTrackerState = mutableStateOf(debugSettingsStorage.isToastTrackerEnabled)
    val toastTrackerState: State<Boolean> = _toastTrackerState

    val _sleepTimerUsingSeconds = mutableStateOf(sleepTimeStorage.isTimeInSeconds())
    val sleepTimerUsingSeconds: State<Boolean> = _sleepTimerUsingSeconds

    val _downloadConsumption = MutableSharedFlow<DownloadConsumption>()
    val downloadConsumption = _downloadConsumption

    /**
     * Collects isDateMinutes only while the UI subscribes, and reads false until the store's first
     * emission arrives.
     */
    val pushSoftPromptDateMinutes =
        pushOnboardingActionHandler.pushOnboardingLocalDataStore
            .isDateMinutes()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = false,
            )

    /**
     * Nulls the stored override, then reads it back so the state shows whatever storage returns
     * after clearing, not an assumed null.
     */
    fun clearOverrides(overrides: DebugSettingsOverrides) {
        when (overrides) {
            DebugSettingsOverrides.AppVersion -> {
                debugSettingsStorage.appVersion = null
                _appVersionState.value = debugSettingsStorage.appVersion
            }

            DebugSettingsOverrides.AppOsVersion -> {
                debugSettingsStorage.osVersion = null
                _appOsVersionState.value = debugSettingsStorage.osVersion
            }
        }
    }

    fun hasOverrides(overrides: DebugSettingsOverrides): Boolean =
        when (overrides) {
            // Both a null and an empty string count as no override.
            DebugSettingsOverrides.AppVersion -> debugSettingsStorage.appVersion?.isNotEmpty() ?: false

            DebugSettingsOverrides.AppOsVersion -> debugSettingsStorage.osVersion?.isNotEmpty() ?: false
        }

    /**
     * Stores the value and pushes it to the matching state, so the UI updates without rereading
     * storage.
     */
    fun overrideWith(
        overrides: DebugSettingsOverrides,
        value: String,
    ) {
        when (overrides) {
            DebugSettingsOverrides.AppVersion -> {
                debugSettingsStorage.appVersion = value
                _appVersionState.value = value
            }

            DebugSettingsOverrides.AppOsVersion -> {
                debugSettingsStorage.osVersion = value
                _appOsVersionState.value = value
            }
        }
    }

    /**
     * Payload for downloadConsumption, filled in by fetchDownloadConsumptionLimit.
     */
    data class DownloadConsumption(
        val minutesLeft: Int,
        val consumedMinutes: Float,
    )

    /**
     * A fixed book used by sendProgress: an id, a length in seconds and an ISBN.
     */
    private data class FakeConsumption(val bookId: Int, val bookLengthInSeconds: Long, val isbn: String)

    sealed class DebugSettingsOverrides {
        object AppVersion : DebugSettingsOverrides()

        object AppOsVersion : DebugSettingsOverrides()
    }

    /**
     * These initialise in declaration order after the members above. The functions that use them
     * run only after construction, so the late declaration is harmless.
     */
    private val _appVersionState = mutableStateOf(debugSettingsStorage.appVersion)
    val appVersionState: State<String?> = _appVersionState

    private val _appOsVersionState = mutableStateOf(debugSettingsStorage.osVersion)
    val appOsVersionState: State<String?> = _appOsVersionState

    /**
     * Builds ProgressDTOs in 120-second steps across four fixed books until secondsToConsume is
     * reached, then posts them in a single bulk call. Example: 300 gives three steps (0, 120, 240
     * consumed before each), so 360 seconds are sent, because the check runs before each step. A
     * target of 0 or less gives no entries and a toast.
     */
    fun sendProgress(secondsToConsume: Int) {
        val frodo = FakeConsumption(27319, 288228, "9781982701420")
        val notes = FakeConsumption(15074, 193727, "9789176052457")
        val junot = FakeConsumption(16265, 70052, "9781443442879")
        val stiglitz = FakeConsumption(18084, 62526, "9789176394229")
        viewModelScope.launch {
            val interval = 2 * 60
            var consumedThisTestRun = 0
            val results = mutableListOf(frodo, notes, junot, stiglitz)
            val progresses = ArrayList<ProgressDTO>()
            for (result in results) {
                var offset = 0
                // Steps continue while the offset is within the book's length, so a book that ends
                // before the target moves the run on to the next book.
                while (offset <= result.bookLengthInSeconds) {
                    // This break leaves only the inner loop; each remaining book then breaks on
                    // its first check.
                    if (consumedThisTestRun >= secondsToConsume) {
                        break
                    }
                    // percentage is taken before the offset advances, percentageTitle and offset after
                    val percentage = offset.toDouble() / result.bookLengthInSeconds.toDouble()
                    offset += interval
                    val progress =
                        ProgressDTO(
                            result.isbn,
                            result.bookId,
                            percentage,
                            offset.toDouble() / result.bookLengthInSeconds.toDouble(),
                            offset,
                            BookConsumingFormat.AudioBookStreaming,
                            DateTime.now(),
                            DateTime.now(),
                        )
                    // The running total spans all books, which is why the limit holds across the
                    // outer loop.
                    consumedThisTestRun += interval
                    progresses.add(progress)
                }
            }
            // One request carries every entry, and an empty list is never posted.
            if (progresses.isNotEmpty()) {
                legacyJalvolinApi.postProgressBulk(progresses)
            } else {
                showToast("Could not create enough progresses to send")
            }
        }
    }

    /**
     * Emits from a new coroutine, so callers do not suspend; the text is dropped if no collector
     * is active.
     */
    fun showToast(toastText: String) {
        viewModelScope.launch {
            _showToastText.emit(toastText)
        }
    }
}
