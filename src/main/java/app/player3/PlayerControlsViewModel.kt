/*
 * Exposes the player screen's UI state, derived from the audio player, the seek handler, the
 * settings repository and the user's bookmarks, and handles play/pause clicks and changes in
 * player visibility. In init, each derived value is built from one source flow or from a
 * combination of two or three, then passed to l0_2.A with viewModelScope, so each one lives as
 * long as the view model does. The seek handler's state feeds the preview, chapter-seek and
 * skip-back values, and its seek amount feeds the header. Clicks and progress loads write back to
 * the player or to bookProgress.
 */
package app.player3

import analytics.PlayerEvents
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audioplayer.AudioPlayer
import audioplayer.AudioPlayerImpl
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.Bookmark
import combiners.FlowCombiner
import app.shared.PlaybackConfig
import dh.g0_2
import dh.l0_2
import dh.o0_2
import dh.y0_2
import events.PlayerEventHandler
import flows.CombinedFlow
import mappers.MappedFlow
import com.jalvolin.common.util.AudioUtils
import playerutil.BottomSheetHelper
import app.book.repository.AudioPlayerSettingsRepository
import repository.UserBooksRepository
import settings.AudioPlayerSettingsRepositoryImpl
import com.jalvolin.tracking.Tracker
import userbooks.UserBooksRepositoryImpl
import visibility.VisibilityCombiner

import java.util.concurrent.TimeUnit

class PlayerControlsViewModel(
    val audioPlayer: AudioPlayer,
    audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    val playerSeekHandler: PlayerSeekHandler,
    val userBooksRepository: UserBooksRepository,
    val tracker: Tracker,
    val audioUtils: AudioUtils,
    val playerEventHandler: PlayerEventHandler,
    val bottomSheetHelper: BottomSheetHelper,
    playbackConfig: PlaybackConfig
) : ViewModel() {
    val playbackConfigState: MappedFlow
    val playbackPosition: g0_2
    val bookProgress: y0_2
    val previewPosition: y0_2
    val seekPreview: g0_2
    val playButtonState: g0_2
    val isBuffering: g0_2
    val skipTimeShortcutEnabled: g0_2
    val skipTimeButton: g0_2
    val chapterSeekState: g0_2
    val skipBackScreenIsActive: y0_2
    val showSkipBackScreen: g0_2
    val headerSeekState: g0_2

    init {
        playbackConfigState = MappedFlow(playbackConfig.values, 20)
        // The cast throws ClassCastException during construction if the injected player is some
        // other AudioPlayer implementation.
        val player = audioPlayer as AudioPlayerImpl
        // playbackPosition is read again below by playButtonState and headerSeekState, so it must
        // be built before them.
        playbackPosition = l0_2.A(player.position, viewModelScope, o0_2.a(), null)
        // Starts at null, and in this class only loadBookProgress writes to it.
        bookProgress = l0_2.c(null)
        // The same seek state is combined three times: with previewPosition, with chapter changes
        // and with the skip-back flag.
        val seekState = playerSeekHandler.seekState
        previewPosition = l0_2.c(null)
        seekPreview = l0_2.A(CombinedFlow(seekState, previewPosition, FlowCombiner(3, 7, null), 1), viewModelScope,
            o0_2.a(), null)
        playButtonState = l0_2.A(CombinedFlow(player.playbackState, playbackPosition, PlayButtonStateMapper(3, 0, null), 1),
            viewModelScope, o0_2.a(), PlayButtonState.Play)
        isBuffering = l0_2.A(MappedFlow(player.playbackState, 17), viewModelScope, o0_2.a(), false)
        // Same cast risk as the player cast: a different repository implementation fails here.
        val settings = audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl
        skipTimeShortcutEnabled = l0_2.A(settings.skipTimeShortcutEnabled, viewModelScope, o0_2.a(), false)
        // Kept local because it is only used as an input to chapterSeekState.
        val chapterChanges = l0_2.n(MappedFlow(player.currentChapter, 18))
        skipTimeButton = l0_2.A(MappedFlow(settings.skipTime, 19), viewModelScope, o0_2.a(), null)
        chapterSeekState = l0_2.A(CombinedFlow(seekState, chapterChanges, FlowCombiner(3, 6, null), 1), viewModelScope,
            o0_2.a(), null)
        skipBackScreenIsActive = l0_2.c(false)
        showSkipBackScreen = l0_2.A(CombinedFlow(seekState, skipBackScreenIsActive, VisibilityCombiner(3, 2, null), 1),
            viewModelScope, o0_2.a(), false)
        // Three sources are combined here, so l0_2.i with HeaderSeekStateCombiner is used instead
        // of a two-input CombinedFlow.
        headerSeekState = l0_2.A(l0_2.i(playbackPosition, bookProgress, playerSeekHandler.seekAmount,
            HeaderSeekStateCombiner(4, null)), viewModelScope, o0_2.a(), null)
    }

    /**
     * If there is no session, or its timestamp is null, only the visibility flag changes. For
     * example, a session stamped three minutes ago is resumed, and one stamped six minutes ago is
     * cleared.
     */
    fun setPlayerVisible(isVisible: Boolean) {
        val seekHandler = playerSeekHandler
        if (isVisible) {
            seekHandler.playerVisible.l(true)
            val session = seekHandler.seekSession.getValue() as SeekSession?
            val timestamp = session?.timestamp
            if (session != null && timestamp != null) {
                // A seek session younger than five minutes is restored, an older one is dropped
                if (System.currentTimeMillis() - timestamp < TimeUnit.MINUTES.toMillis(5L)) {
                    PlayerSeekHandler.resumeSeekSession(seekHandler)
                } else {
                    seekHandler.clearSeekSession()
                }
            }
        } else {
            seekHandler.playerVisible.l(false)
        }
    }

    fun onPlayPauseClicked() {
        val buttonState = playButtonState
        val player = audioPlayer as AudioPlayerImpl
        // In the Replay state, playback restarts from position 0 and starts playing; in every
        // other state the player toggles between play and pause.
        if (buttonState.b.getValue() == PlayButtonState.Replay) {
            player.seekTo(0L)
            player.play()
        } else {
            player.togglePlayPause()
        }
        // The button state is read again after the player call, so the tracked event carries that
        // later reading; the chapter number is null when there is no current chapter.
        val currentState = buttonState.b.getValue() as PlayButtonState
        val chapter = player.currentChapter.b.getValue() as Chapter?
        val event = PlayerEvents.playPauseEvent(false, currentState, chapter?.number, player.speedSetting().speed,
            audioUtils.audioRoute())
        tracker.track(event)
    }

    /**
     * Returns without changing anything when the book has no audiobookLength. A missing bookmark
     * or bookmark position counts as 0. For example, length 3600 and position 90 give
     * BookProgress(90000, 3600000).
     */
    suspend fun loadBookProgress(book: Book) {
        val durationSeconds: Long = book.audiobookLength?.toLong() ?: return
        val bookmark: Bookmark? = (userBooksRepository as UserBooksRepositoryImpl).bookmarks.getBookmark(book.id)
        val positionSeconds = bookmark?.audioBookPosition?.toLong() ?: 0L
        val unit = TimeUnit.SECONDS
        bookProgress.l(BookProgress(unit.toMillis(positionSeconds), unit.toMillis(durationSeconds)))
    }
}
