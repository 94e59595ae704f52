/*
 * Backs the skip-time settings screens. It reads stored skip times and the
 * apply-to-both-directions flag from the settings repository, cast to SkipTimeStore at every use.
 * A stored number of seconds is turned into a position in skipTimeListOptions, and that position
 * is turned back into seconds. User choices enter through selectSkipTime, which keeps the latest
 * one in selectedSkipTime unless a picker choice matches what is already stored.
 * trackSkipTimeChange sends a set_skip_length analytics event. The collector started in init keeps
 * toggleBothDirections current, and getSkipTimes reads that field when it tracks.
 */
package app.audioplayer4

import timber.log.Timber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.JalvoLinAnalyticsEvent
import app.analytics.BookListCallbacks
import app.analytics.SkipTimeButton
import app.analytics.SkipTimeInputMethod
import app.audio.AudioAsset
import app.audioplayer.AudioPlayer
import app.audioplayer.AudioPlayerFacade
import app.audioplayer3.SkipTimeStore
import app.book.repository.AudioPlayerSettingsRepository
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SkipTimeSettingsViewModel(audioPlayerSettingsRepository: AudioPlayerSettingsRepository, audioPlayer: AudioPlayer, tracker: BookListCallbacks) : ViewModel() {
    private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository = audioPlayerSettingsRepository
    private val audioPlayer: AudioPlayer = audioPlayer
    private val tracker: BookListCallbacks = tracker

    /**
     * Stays null until selectSkipTime accepts a choice; the code here only writes it.
     */
    var selectedSkipTime: SelectedSkipTime? = null

    /**
     * Starts as true and keeps that value until the store's applyToBothDirections flow first
     * emits.
     */
    var toggleBothDirections: Boolean = true

    init {
        viewModelScope.launch {
            (audioPlayerSettingsRepository as SkipTimeStore).applyToBothDirections.collect { toggleBothDirections = it }
        }
    }

    val skipTimeSettings = (audioPlayerSettingsRepository as SkipTimeStore).skipTimeSettings

    /**
     * Collected eagerly so selectSkipTime can read the latest value without suspending; it is null
     * until the first emission.
     */
    private val storedSkipTimes = (audioPlayerSettingsRepository as SkipTimeStore).skipTimes
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Takes the value toggleBothDirections has when this property is initialized; later changes to
     * that field are not pushed here.
     */
    val pickerVisible: MutableStateFlow<Boolean> = MutableStateFlow(toggleBothDirections)

    /**
     * Reports false until a collector is active and the store emits, whereas toggleBothDirections
     * starts as true.
     */
    val skipTimeState: StateFlow<Boolean> = (audioPlayerSettingsRepository as SkipTimeStore).applyToBothDirections
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val skipTimeEvents: MutableSharedFlow<AudioPlayerSkipTime> = MutableSharedFlow()

    val skipTimeEventsCopy: SharedFlow<AudioPlayerSkipTime> = skipTimeEvents

    // Reads the stored skip time for the direction and returns it for both directions.
    suspend fun getSkipTimes(direction: AudioPlayerSkipTime.Direction): List<AudioPlayerSkipTime> {
        // first() takes a single emission, so this suspends until the store has emitted once.
        val skipTimeData = (audioPlayerSettingsRepository as SkipTimeStore).skipTimes
            .map { skipTimes -> SkipTimeData(selectedListIndex = skipTimeListOptions.indexOf(skipTimes.getValue(direction))) }
            .first()
        // Turns the position back into seconds: a stored 30 gives index 4, and
        // skipTimeListOptions[4] is 30. A stored value not in the list gives index -1, and this
        // lookup throws IndexOutOfBoundsException.
        val skipTimeSeconds = skipTimeData.skipTimeListOptions[skipTimeData.selectedListIndex]
        // Each call records an analytics event as a button input, using the current
        // toggleBothDirections.
        trackSkipTimeChange(false, AudioPlayerSkipTime(skipTimeSeconds, direction), toggleBothDirections)
        return listOf(
            AudioPlayerSkipTime(skipTimeSeconds, AudioPlayerSkipTime.Direction.FORWARD),
            AudioPlayerSkipTime(skipTimeSeconds, AudioPlayerSkipTime.Direction.BACKWARD)
        )
    }

    /**
     * A picker choice is ignored when it lands on the stored value for its direction. For example,
     * with forward stored as 15, scrolling to 15 compares index 2 with 2 and returns. Two values
     * that are both missing from the list compare -1 with -1, so they also return. Button choices
     * always overwrite the selection.
     */
    fun selectSkipTime(audioPlayerSkipTime: AudioPlayerSkipTime, fromScrolling: Boolean) {
        if (fromScrolling) {
            // Reads the latest stored skip times, which are null until the store first emits.
            val selectedIndex: Int? = storedSkipTimes.value?.let { skipTimeListOptions.indexOf(it.getValue(audioPlayerSkipTime.direction)) }
            val index = skipTimeListOptions.indexOf(audioPlayerSkipTime.skipTimeSeconds)
            // Before the store first emits, selectedIndex is null, so the picker choice is stored
            // without comparison.
            if (selectedIndex != null && selectedIndex == index) {
                Timber.d("selected skip time has not changed")
                return
            }
        }
        selectedSkipTime = SelectedSkipTime(fromScrolling, audioPlayerSkipTime)
    }

    /**
     * Each call builds a new StateFlow with its own upstream collection. It holds null until the
     * store emits and while nothing is subscribed, and it fills in the default option lists.
     */
    fun getSkipTimeButtonState(direction: AudioPlayerSkipTime.Direction): StateFlow<SkipTimeData?> =
        (audioPlayerSettingsRepository as SkipTimeStore).skipTimes
            .map { skipTimes -> SkipTimeData(selectedListIndex = skipTimeListOptions.indexOf(skipTimes.getValue(direction))) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Records one set_skip_length event, with the length in seconds, the input method and the
     * affected button.
     */
    fun trackSkipTimeChange(fromScrolling: Boolean, audioPlayerSkipTime: AudioPlayerSkipTime, bothDirections: Boolean) {
        val inputMethod = if (fromScrolling) SkipTimeInputMethod.Picker else SkipTimeInputMethod.Button
        var skipButton = when (audioPlayerSkipTime.direction) {
            AudioPlayerSkipTime.Direction.FORWARD -> SkipTimeButton.Forward
            AudioPlayerSkipTime.Direction.BACKWARD -> SkipTimeButton.Backward
        }
        // When both directions are set together, Both replaces the direction-specific button.
        if (bothDirections) {
            skipButton = SkipTimeButton.Both
        }
        val asset: AudioAsset? = (audioPlayer as AudioPlayerFacade).currentAsset.value
        val bookId: Int? = asset?.bookId
        // LinkedHashMap keeps the parameters in insertion order.
        val parameters = LinkedHashMap<String, Any>()
        // book_id is added only when the player has a current asset.
        if (bookId != null) {
            parameters["book_id"] = bookId
        }
        parameters["length"] = audioPlayerSkipTime.skipTimeSeconds
        parameters["input_method"] = inputMethod.value
        parameters["skip_button_selected"] = skipButton.value
        parameters["schema_version"] = 2
        tracker.track(JalvoLinAnalyticsEvent("set_skip_length", parameters))
    }

    companion object {
        val skipTimeButtonOptionFirst: List<Int> = listOf(15, 30)
        val skipTimeButtonOptionSecond: List<Int> = listOf(
            TimeUnit.MINUTES.toSeconds(2).toInt(),
            TimeUnit.MINUTES.toSeconds(10).toInt()
        )
        /**
         * Ascending seconds from 5 to 1800; positions in this list are the selectedListIndex
         * values, so index 6 is 60.
         */
        val skipTimeListOptions: List<Int> = listOf(
            5,
            10,
            15,
            20,
            30,
            45,
            TimeUnit.MINUTES.toSeconds(1).toInt(),
            TimeUnit.MINUTES.toSeconds(2).toInt(),
            TimeUnit.MINUTES.toSeconds(5).toInt(),
            TimeUnit.MINUTES.toSeconds(10).toInt(),
            TimeUnit.MINUTES.toSeconds(30).toInt()
        )
    }
}
