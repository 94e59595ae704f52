/*
 * Turns audio player, settings, download and cast sources into flows for a UI, most of them
 * StateFlows shared in viewModelScope. Most values derive from the player's now-playing asset and
 * playback state. The asset's book ids feed the download lookup and, through the init collector,
 * the review prompt manager. Derived flows run only while subscribed, except autoplay, which is
 * collected eagerly.
 */
package app.playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioAsset
import app.audio.BookIds
import app.audioplayer.AudioPlayer
import app.audioplayer.PlayerStopReason
import com.jalvolin.audioplayer.download.AudioPlayerDownloadState
import app.book.repository.AudioPlayerSettingsRepository
import app.book.repository.BookService
import app.book.repository.ReviewPromptManager
import com.jalvolin.domain.bookaction.BookActionHandler
import app.cast.CastManager
import app.download.DownloadStore
import timber.log.Timber
import app.state.TypedHolder
import app.hints.PlayerFeature
import com.jalvolin.domain.usecase.GetIsUserLoggedInUseCase
import com.jalvolin.audioplayer.errormessage.PlaybackStoppedException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class PlayerViewModel(
    private val audioPlayer: AudioPlayer,
    castManager: CastManager,
    private val bookActionHandler: BookActionHandler,
    internal val bookRepository: BookService,
    audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    private val playerDownloadRepository: DownloadStore,
    private val getIsUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    private val featureFlags: TypedHolder,
    internal val googlePlayReviewPromptRepository: ReviewPromptManager,
) : ViewModel() {
    private val autoPlaySetting = audioPlayerSettingsRepository.autoPlayFlow

    /**
     * Eager sharing keeps the stored setting current even before any collector appears, and the
     * value reads false until the setting first emits.
     */
    val autoplay = autoPlaySetting.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        initialValue = false,
    )

    // Player events
    val events = audioPlayer.eventFlow

    // Speed
    val speed = audioPlayerSettingsRepository.playbackSpeedFlow.stateIn(
        viewModelScope,
        initialValue = null,
        started = SharingStarted.WhileSubscribed()
    )

    /* Now playing asset data */

    // Audio asset
    val audioAsset: StateFlow<AudioAsset?> = audioPlayer.nowPlayingAsset

    val audioAssetIds = MutableStateFlow<BookIds?>(null)

    val nowPlayingBookIds = audioAsset
        .filterNotNull()
        .mapLatest { it.bookIds() }

    val isOffline =
        audioAsset
            .filterNotNull()
            .mapLatest { it.isDownloaded }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = false)

    /**
     * flatMapLatest drops the previous book's download flow whenever the asset changes, so only
     * the current book's state is emitted.
     */
    val playerDownloadState =
        audioAsset
            .filterNotNull()
            .flatMapLatest {
                playerDownloadRepository.getDownloadInfoForBook(it.bookIds())
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = AudioPlayerDownloadState.EMPTY)

    val playbackStoppedTrigger = audioPlayer.sessionEvents

    // The first of these player tooltips that the feature flags enable, if any
    val sleepTimerButtonEnabled =
        MutableStateFlow(sequenceOf(PlayerFeature.PLAYER_SLEEP_TIMER, PlayerFeature.PLAYER_MORE_MENU_BUTTON, PlayerFeature.PLAYER_SKIP, PlayerFeature.PLAYER_PLAYBACK_SPEED, PlayerFeature.PLAYER_CHAPTER_MENU).firstOrNull { featureFlags.isEnabled(it) })

    /**
     * combine waits until all four sources have a non-null value, so the state stays null until an
     * asset is loaded and a speed is known. After that, a change in any source builds a new
     * PlayerControlsState.
     */
    val controlsState =
        combine(
            audioAsset.filterNotNull(),
            audioPlayer.playbackState.filterNotNull(),
            audioPlayer.isLoading.filterNotNull(),
            speed.filterNotNull(),
        ) { asset, playbackState, isLoading, speed ->
            PlayerControlsState(asset, playbackState, isLoading, speed)
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = null)

    val streamingOfflineState =
        MutableStateFlow(false)

    /**
     * playbackState only triggers recomputation and its value is ignored. Offline shows only when
     * the flag is true and the user is logged in. Because of the && operator, the login check is
     * skipped when the flag is false, and first() suspends until the login flow emits.
     */
    val streamingLoadingState =
        combine(audioPlayer.playbackState.filterNotNull(), streamingOfflineState) { _, isStreamingOffline ->
            isStreamingOffline && getIsUserLoggedInUseCase().first()
        }
            .map { showOffline -> if (showOffline) StreamingUiState.Offline else StreamingUiState.Initial }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = StreamingUiState.Initial)

    /**
     * Nothing is emitted until all three sources have a value, and a null autoplay setting is
     * filtered out, so it keeps the state at Initial.
     */
    val castState =
        combine(castManager.castState, castManager.deviceName, autoPlaySetting.filterNotNull()) { castState, deviceName, autoplay ->
            CastUiState(castState, deviceName, autoplay)
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = CastUiState.Initial)

    /**
     * Each playback state change re-emits, but the button is enabled only when the player is not
     * loading.
     */
    val playButtonEnabled: StateFlow<Boolean> =
        combine(audioPlayer.isLoading, audioPlayer.playbackState) { isLoading, _ ->
            !isLoading
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = true)

    init {
        viewModelScope.launch {
            // This runs until viewModelScope is cancelled. It reports the book ids of each newly
            // emitted asset to the review prompt manager.
            nowPlayingBookIds.collect { googlePlayReviewPromptRepository.onBookPlayed(it) }
        }
    }

    fun logPlaybackStopped(stoppedReason: PlayerStopReason) {
        val audioAsset = audioAsset.value
        val exception = PlaybackStoppedException(stoppedReason.toString())
        // With no asset loaded, the logged download flag falls back to false.
        Timber.e(exception, "Is the audio file downloaded: ${audioAsset?.isDownloaded ?: false}")
    }
}
