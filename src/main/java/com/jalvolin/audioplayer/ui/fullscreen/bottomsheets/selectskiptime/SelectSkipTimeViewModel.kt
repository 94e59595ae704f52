/*
 * Backs a skip-time selection sheet using per-direction skip settings from the repository. Each
 * direction holds a list of times in seconds and a selected index. The init block compares the
 * forward and backward indices to set isFirstLoad. loadSkipTimes and trackSkipTimeChange then
 * report that flag as a both-directions selection in the "set_skip_length" analytics event.
 * selectSkipTime records the user's choice as a pending value, and the companion lists the second
 * values the comparisons use.
 */
package com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime

import analytics.AnalyticsEvent
import analytics.SkipButton
import analytics.SkipTimeInputMethod
import com.jalvolin.tracking.Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import java.util.LinkedHashMap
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
import player.AudioPlayer
import repository.AudioPlayerSettingsRepository
import skiptime.PendingSkipTime
import skiptime.SkipTimeResult
import timber.log.Timber

class SelectSkipTimeViewModel(
    private val audioPlayer: AudioPlayer,
    private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    private val tracker: Tracker,
) : ViewModel() {

    private var pendingSkipTime: PendingSkipTime? = null
    private var isFirstLoad = true

    init {
        // This runs asynchronously, so isFirstLoad stays true until the repository's first
        // emission arrives.
        viewModelScope.launch {
            val skipTimes = audioPlayerSettingsRepository.skipTimes.first()
            // Equal selected indices in both directions mean one skip length applies to both
            // buttons.
            isFirstLoad = skipTimes.getValue(AudioPlayerSkipTime.Direction.FORWARD).index ==
                skipTimes.getValue(AudioPlayerSkipTime.Direction.BACKWARD).index
        }
    }

    val selectedSkipFlow = audioPlayerSettingsRepository.settings
    private val isFirstLoadState = MutableStateFlow(isFirstLoad)
    val skipTimeState = audioPlayerSettingsRepository.skipTimeSettings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val skipTimeEvents = MutableSharedFlow<SkipTimeEvent>()
    val skipTimeEventsFlow: SharedFlow<SkipTimeEvent> = skipTimeEvents

    /**
     * Reads the skip time selected for [direction] and returns it for both directions.
     */
    suspend fun loadSkipTimes(direction: AudioPlayerSkipTime.Direction): List<AudioPlayerSkipTime> {
        // first() takes one snapshot rather than observing later changes.
        val result = audioPlayerSettingsRepository.skipTimes
            .map { it.getValue(direction) }
            .first()

        // The index must lie within times. For example, times [15, 30] with index 1 gives 30
        // seconds.
        val skipTimeSeconds = result.times[result.index]
        // This is logged as button input, and it is reported for both buttons whenever isFirstLoad
        // is still true.
        trackSkipTimeChange(
            fromPicker = false,
            skipTime = AudioPlayerSkipTime(skipTimeSeconds, direction),
            isBothDirections = isFirstLoad,
        )
        // The same length is returned for both directions, forward first.
        return listOf(
            AudioPlayerSkipTime(skipTimeSeconds, AudioPlayerSkipTime.Direction.FORWARD),
            AudioPlayerSkipTime(skipTimeSeconds, AudioPlayerSkipTime.Direction.BACKWARD),
        )
    }

    fun selectSkipTime(skipTime: AudioPlayerSkipTime, fromPicker: Boolean) {
        viewModelScope.launch {
            // Picker input compares the stored index with the seconds' position in allSkipTimes.
            // For example, 30 seconds is position 4. A value missing from allSkipTimes gives -1,
            // which never equals a valid index, so it becomes pending.
            if (
                fromPicker &&
                audioPlayerSettingsRepository.skipTimes.first().getValue(skipTime.direction).index == allSkipTimes.indexOf(
                    skipTime.skipTimeSeconds,
                )
            ) {
                Timber.d("selected skip time has not changed")
            } else {
                // Button input is always recorded, and forceValueUpdate carries whether the value
                // came from the picker.
                pendingSkipTime = PendingSkipTime(
                    skipTime = skipTime,
                    forceValueUpdate = fromPicker,
                )
            }
        }
    }

    /**
     * Each call builds a new StateFlow that is null until the repository emits.
     */
    fun selectedSkipTimeFlow(direction: AudioPlayerSkipTime.Direction): StateFlow<SkipTimeResult?> {
        return audioPlayerSettingsRepository.skipTimes
            .map { it.getValue(direction) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    fun trackSkipTimeChange(
        fromPicker: Boolean,
        skipTime: AudioPlayerSkipTime,
        isBothDirections: Boolean,
    ) {
        val skipTimeInputMethod = if (fromPicker) {
            SkipTimeInputMethod.Picker
        } else {
            SkipTimeInputMethod.Button
        }
        val skipButton = when (skipTime.direction) {
            AudioPlayerSkipTime.Direction.FORWARD -> SkipButton.Forward
            AudioPlayerSkipTime.Direction.BACKWARD -> SkipButton.Backward
        }
        // The both-directions flag overrides the direction-specific button.
        val finalSkipButton = if (isBothDirections) {
            SkipButton.Both
        } else {
            skipButton
        }
        // book_id is added only while the player has a book loaded.
        val bookId = audioPlayer.book.value?.bookId
        val skipTimeSeconds = skipTime.skipTimeSeconds
        // LinkedHashMap keeps the properties in insertion order.
        val properties = LinkedHashMap<String, Any>()
        if (bookId != null) {
            properties["book_id"] = bookId
        }
        properties["length"] = skipTimeSeconds
        properties["input_method"] = skipTimeInputMethod.value
        properties["skip_button_selected"] = finalSkipButton.value
        properties["schema_version"] = 2
        tracker.track(AnalyticsEvent("set_skip_length", properties))
    }

    companion object {
        /**
         * The values are in seconds: 5, 10, 15, 20, 30 and 45, then 60, 120, 300, 600 and 1800.
         * The position of a value in this list is what selectSkipTime compares against.
         */
        val allSkipTimes = listOf(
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
            TimeUnit.MINUTES.toSeconds(30).toInt(),
        )

        val pickerSkipTimes = listOf(15, 30)
        /**
         * These are 120 and 600 seconds.
         */
        val buttonSkipTimes = listOf(
            TimeUnit.MINUTES.toSeconds(2).toInt(),
            TimeUnit.MINUTES.toSeconds(10).toInt(),
        )
    }
}
