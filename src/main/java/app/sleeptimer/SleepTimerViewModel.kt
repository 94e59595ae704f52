/*
 * Exposes sleep-timer and skip-back state to the UI as flows built from the player, the
 * sleep-timer repository, the settings store and SleepTimerController. The now-playing book
 * selects which sleep-timer state is followed. Derived flows report whether a timer is active, its
 * type and the milliseconds left before its end position. Playback state and the controller's seek
 * flags are merged into a view status and a skip-back offset in seconds. startSleepTimer stores a
 * timer for the playing book and then logs an analytics event.
 */
package app.sleeptimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.BookListCallbacks
import app.analytics.SkipBackSource
import app.audioplayer.AudioPlayer
import app.audioplayer.AudioPlayerFacade
import app.audioplayer3.SkipTimeStore
import app.book.repository.AudioPlayerSettingsRepository
import app.playback.getPlayerPosition
import app.sleeptimer2.SleepTimerType
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

internal class SleepTimerViewModel @Inject constructor(val audioPlayer: AudioPlayer,
                                                       val sleepTimerRepository: SleepTimerRepository,
                                                       val audioPlayerSettingsRepository: AudioPlayerSettingsRepository, val sleepTimerController: SleepTimerController, val tracker: BookListCallbacks) : ViewModel() {

    /**
     * Recomputed on each sleep-timer state emission, not on position changes, so it reflects the
     * chapter found at the last timer update. It reads true before the first emission.
     */
    val isEndOfChapterAvailable = sleepTimerRepository.sleepTimerStateFlow
            .map { getCurrentChapter() != null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * Holds AudioPlayerSkipTimeOptions.DEFAULT until the settings flow emits.
     */
    val skipTimeOptions = (audioPlayerSettingsRepository as SkipTimeStore).skipTimeFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AudioPlayerSkipTimeOptions.DEFAULT)

    private val _anchor = MutableStateFlow(n0.c(n0.c.b))
    val anchor: StateFlow<n0.c> = _anchor

    val autoPlayEnabled = (audioPlayerSettingsRepository as SkipTimeStore).autoPlayFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Assigned in init because all four derive from the local sleepTimerState flow.
     */
    val activeSleepTimer: StateFlow<Boolean>
    val sleepTimerType: Flow<SleepTimerType?>
    val isEndOfChapterTimer: StateFlow<Boolean>
    val sleepTimeRemaining: Flow<Long?>

    /**
     * flatMapLatest switches to the new book's timer stream whenever the playing asset changes. A
     * null book or a null state falls back to Inactive.
     */
    init {
        // sleep timer of the book that is playing now
        val sleepTimerState = (audioPlayer as AudioPlayerFacade).nowPlayingAsset
                .map { it?.bookId }
                .flatMapLatest { bookId -> sleepTimerRepository.sleepTimerStateFor(bookId) }
                .map { it ?: SleepTimerState.Inactive }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SleepTimerState.Inactive)

        activeSleepTimer = sleepTimerState
                .map { it is SleepTimerState.Active }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

        // A plain Flow rather than a StateFlow; it emits null while no timer is active.
        sleepTimerType = sleepTimerState.map { (it as? SleepTimerState.Active)?.sleepTimerType }

        isEndOfChapterTimer = sleepTimerState
                .map { (it as? SleepTimerState.Active)?.sleepTimerType is SleepTimerType.EndOfChapter }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

        // Emits only once the player reports a non-null position. For example, endPositionMs
        // 600000 at position 540000 gives 60000, and an inactive timer gives null.
        sleepTimeRemaining = sleepTimerState
                .combine((audioPlayer as AudioPlayerFacade).playbackPosition.filterNotNull()) { state, position ->
                    (state as? SleepTimerState.Active)?.let { active -> active.endPositionMs - position.currentPositionMs }
                }
    }

    /**
     * Re-evaluated only when the playing asset changes. The chapter list is used only to check for
     * chapters: with none, the value is null; otherwise it comes from getCurrentChapter.
     */
    val currentChapter = (audioPlayer as AudioPlayerFacade).nowPlayingAsset
            .map { it?.audioChapters }
            .map { chapters -> chapters?.let { getCurrentChapter() } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val pendingSleepTimer = (audioPlayerSettingsRepository as SkipTimeStore).pendingSleepTimerFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Left as a cold Flow, so each collector subscribes to the store itself.
     */
    val sleepTimerSettings = (audioPlayerSettingsRepository as SkipTimeStore).sleepTimerSettingsFlow

    /**
     * Seeking takes priority over the player state. drop(1) discards the first combined value, so
     * the StateFlow shows IDLE until a second combination arrives.
     */
    val sleepTimerStatus = (audioPlayer as AudioPlayerFacade).playbackState
            .map { it.state }
            .combine(sleepTimerController.isSeekingState) { playbackState, isSeeking ->
                when {
                    isSeeking -> SleepTimerPlaybackStateViewState.SEEKING
                    playbackState == AudioPlayer.State.Playing -> SleepTimerPlaybackStateViewState.PLAYING
                    playbackState == AudioPlayer.State.Paused -> SleepTimerPlaybackStateViewState.PAUSED
                    else -> SleepTimerPlaybackStateViewState.IDLE
                }
            }
            .drop(1)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SleepTimerPlaybackStateViewState.IDLE)

    /**
     * Gives the seconds between the pending seek target and the current position, truncated toward
     * zero. For example, target 30000 at position 42500 gives -12. It is null when no request is
     * pending, and a null position counts as 0.
     */
    val skipBackState = (audioPlayer as AudioPlayerFacade).playbackPosition
            .combine(sleepTimerController.seekRequestState) { playbackPos, seekReq ->
                if (seekReq == null) return@combine null
                ((seekReq.positionMs - (playbackPos?.currentPositionMs ?: 0L)) / 1000).toInt()
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Returns the chapter being played, or the next one when less than two seconds of it remain
    private fun getCurrentChapter(): Chapter? {
        val playerPosition = audioPlayer.getPlayerPosition()
        val position = playerPosition?.currentPositionMs ?: 0L
        val nowPlayingAsset = (audioPlayer as AudioPlayerFacade).nowPlayingAsset
        val chapters = nowPlayingAsset.value?.audioChapters?.items
        val currentChapters = nowPlayingAsset.value?.audioChapters?.items
        // Returns -1 with no chapters or no position, and 0 at or before the first chapter's
        // start. At or past the last chapter's end it returns the last index. Otherwise it returns
        // the chapter whose start-inclusive, end-exclusive range holds the position, or -1 when
        // the position falls in a gap.
        val currentChapterIndex = if (currentChapters.isNullOrEmpty()) {
            -1
        } else {
            val playerPosition2 = audioPlayer.getPlayerPosition()
            if (playerPosition2 == null) {
                -1
            } else if (playerPosition2.currentPositionMs > currentChapters.first().start) {
                if (playerPosition2.currentPositionMs >= currentChapters.last().end) {
                    currentChapters.lastIndex
                } else {
                    currentChapters.indexOfFirst {
                        playerPosition2.currentPositionMs >= it.start && playerPosition2.currentPositionMs < it.end
                    }
                }
            } else {
                0
            }
        }
        if (chapters.isNullOrEmpty() || currentChapterIndex == -1) {
            return null
        } else {
            val chapter = chapters.get(currentChapterIndex)
            val endMs = chapter.end - position
            // For example, chapter end 120000 at position 118500 leaves 1500 ms, so the next
            // chapter is returned, or null when this is the last chapter.
            return if (endMs < 2000) {
                if (chapters.size > currentChapterIndex + 1) chapters[currentChapterIndex + 1] else null
            } else chapters.get(currentChapterIndex)
        }
    }

    /**
     * Does nothing while no book is playing. The store call runs in viewModelScope. Timer types
     * other than end-of-chapter convert sleepTimeInMin to milliseconds.
     */
    fun startSleepTimer(type: SleepTimerType, sleepTimeInMin: Long, inputMethod: SkipBackSource, autoPlay: Boolean) {
        Timber.i("startSleepTimer: $type sleepTimeInMin: $sleepTimeInMin autoPlay: $autoPlay")
        (audioPlayer as AudioPlayerFacade).nowPlayingAsset.value?.bookId?.let { bookId ->

            viewModelScope.launch {
                when (type) {
                    is SleepTimerType.EndOfChapter -> {
                        val chapter = getCurrentChapter()
                        val sleepTimeMs = if (chapter != null)
                            // Uses the end of the chapter chosen by getCurrentChapter, which may
                            // be the next one. For example, end 900000 at position 840000 stores
                            // 60000 ms, and no chapter stores 0.
                            chapter.end - (audioPlayer.getPlayerPosition()?.currentPositionMs ?: 0L)
                        else 0L
                        (audioPlayerSettingsRepository as SkipTimeStore).setSleepTimer(bookId, type, sleepTimeMs, autoPlay)
                    }
                    else -> {
                        (audioPlayerSettingsRepository as SkipTimeStore).setSleepTimer(bookId, type, TimeUnit.MINUTES.toMillis(sleepTimeInMin), autoPlay)
                    }
                }
                // Runs after the store call returns. It records sleepTimeInMin even for
                // end-of-chapter timers.
                trackSetSleepTimer(bookId, sleepTimeInMin.toString(), inputMethod)
            }
        }
    }

    /**
     * Sends a set_sleep_timer event through tracker.onSort with schema_version fixed at 1.
     * LinkedHashMap keeps the properties in insertion order.
     */
    fun trackSetSleepTimer(bookId: Int, duration: String, inputMethod: SkipBackSource) {
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = bookId
        properties["duration"] = duration
        properties["input_method"] = inputMethod.key
        properties["schema_version"] = 1
        tracker.onSort(
                AnalyticsEvent(
                        "set_sleep_timer",
                        properties
                )
        )
    }

}
