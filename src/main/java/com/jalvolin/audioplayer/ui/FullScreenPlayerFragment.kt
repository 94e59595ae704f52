package com.jalvolin.audioplayer.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import com.jalvolin.android.R
import com.jalvolin.audioplayer.client.PlayerStoppedReason
import com.jalvolin.audioplayer.databinding.FullScreenPlayerFragmentBinding
import com.jalvolin.audioplayer.errormessage.PlaybackStoppedException
import com.jalvolin.audioplayer.extensions.getIndexOfPosition
import com.jalvolin.audioplayer.tracks.AudioTrackDialogFragment
import com.jalvolin.audioplayer.model.AudioPlayerPositionUi
import com.jalvolin.chromecast.handleClickEvents
import com.jalvolin.common.ui.DownloadBarProgressDrawable
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showSingle
import com.jalvolin.hints.repository.Hint
import com.jalvolin.hints.ui.userHint
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.jalvolin.user_bookmarks.ui.BookmarkEvent
import com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToLong
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class FullScreenPlayerFragment : Hilt_FullScreenPlayerFragment() {
  private var _binding: FullScreenPlayerFragmentBinding? = null
  /**
   * The binding is only valid between onCreateView and onDestroyView. Reading it outside that
   * window throws.
   */
  internal val binding
    get() = _binding!!

  class StartedPlaybackWithRestrictedBackgroundException() :
      Exception("User started playback with background restrictions enabled")

  @Inject lateinit var tracker: Tracker
  @Inject lateinit var navigation: AudioPlayerNavigation

  val viewModel: FullScreenPlayerViewModel by activityViewModels()
  val onboardingViewModel: FullScreenPlayerOnboardingViewModel by activityViewModels()
  internal val userBookmarksViewModel: UserBookmarksViewModel by activityViewModels()

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel.nowPlayingAsset.observeNonNull(viewLifecycleOwner) { asset -> binding.asset = asset }
    viewModel.downloadStatus.observeNonNull(viewLifecycleOwner) { status ->
      binding.downloadStatus = status
    }
    // Collection is suspended while the fragment is not resumed.
    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
      userBookmarksViewModel.bookmarkEvents.collect {
        when (it) {
          is BookmarkEvent.BookmarkDeleteError ->
              view?.let { view ->
                Snackbar.make(
                        view,
                        requireContext().getString(R.string.bookmark_error_delete),
                        Snackbar.LENGTH_SHORT)
                    .show()
              }
        }
      }
    }
    viewModel.liveIsLoadingOrBuffering.observeNonNull(viewLifecycleOwner) { isLoading ->
      binding.isLoading = isLoading
    }
    viewModel.playBackStopped.observeNonNull(viewLifecycleOwner) { reason ->
      logPlaybackStoppedError(reason)
    }
    viewModel.newerRemoteBookMark.observeNonNull(viewLifecycleOwner) { bookmark ->
      val message =
          getString(R.string.playback_user_bookmark_conflict_caption2, bookmark.shortPositionString)
      // When the view is already gone, no snackbar is shown.
      view?.let { view ->
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(R.string.playback_user_bookmark_conflict_confirm) {
              viewModel.seekTo(bookmark.position, true)
            }
            .show()
      }
    }
    viewModel.isPlaying.observeNonNull(viewLifecycleOwner) { isPlaying ->
      binding.audioPlayerPausePlayToggleButton.isChecked = isPlaying
    }
    viewModel.audioProgress.observeNonNull(viewLifecycleOwner) { progress ->
      binding.progress = progress
    }
    // Both the playback progress and the scrub preview write to the same binding field, so the
    // last emission wins.
    viewModel.userAudioProgress.observeNonNull(viewLifecycleOwner) { position ->
      binding.progress = position
    }
    viewModel.seekTime.observeNonNull(viewLifecycleOwner) { seekTime ->
      binding.seekTime = seekTime
    }
    viewModel.playbackSpeed.observeNonNull(viewLifecycleOwner) { speed ->
      binding.playbackSpeed = speed
    }
    viewModel.skipBackPrompt.observeNonNull(viewLifecycleOwner) { prompt ->
      binding.skipBackPrompt = prompt
    }
    val sleepTimerAccessibilityString = getString(R.string.accessibility_audioplayer_sleeptimer)
    viewModel.sleepTimer.mutableSleepTime.observeNonNull(viewLifecycleOwner) { timeMs ->
      binding.sleepTime = timeMs
      binding.audioPlayerSleepButton.contentDescription = sleepTimerAccessibilityString
    }

    // Updates chapter/track number text
    viewModel.activeTrackIndex.observeNonNull(viewLifecycleOwner) { index ->
      updateTrackLabel(index)
    }
    viewModel.userTrackIndex.observeNonNull(viewLifecycleOwner) { index -> updateTrackLabel(index) }

    // Used to enable/disable media player skip and scrubber buttons
    viewModel.canEnableUi.observeNonNull(viewLifecycleOwner) { canEnable ->
      binding.audioPlayerSeekBar.isEnabled = canEnable
      binding.audioPlayerGoBackButton.isEnabled = canEnable
      binding.audioPlayerGoForwardButton.isEnabled = canEnable
    }
    // switchMap drops the previous asset's bookmark source and subscribes to the new one whenever
    // the asset changes.
    viewModel.nowPlayingAsset
        .switchMap { asset -> userBookmarksViewModel.bookmarksFor(asset) }
        .observe(viewLifecycleOwner) {
          Timber.v("book bookmarks: ${it.size}")
          viewModel.bookBookmarks = it
        }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Timber.d("onActivityResult: $requestCode")
    // Only this request code is handled. RESULT_OK stops playback and finishes the activity, and
    // any other result keeps the player open.
    if (requestCode == 666) {
      if (resultCode == Activity.RESULT_OK) {
        Timber.d("Activity.RESULT_OK, closing the player")
        viewModel.audioPlayer.stop(true)
        requireActivity().finish()
      } else {
        Timber.d("Book was not finished, player will remain open")
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    _binding = FullScreenPlayerFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The view references are dropped so the destroyed view hierarchy is not retained.
    _binding = null
  }

  override fun onResume() {
    super.onResume()
    tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.FullscreenAudioPlayer)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.audioPlayerCastButton)

    viewModel.isCastingAvailable.observeNonNull(viewLifecycleOwner) { isAvailable ->
      binding.audioPlayerCastButton.setVisible(isAvailable)
    }
    binding.audioPlayerCastButton.handleClickEvents(
        { viewModel.onCastButtonClicked() }, { viewModel.onCastButtonUnavailable() })

    binding.undoScrubComposeContainer.setContent {
      AndroidTheme {
        // This starts as false until the LiveData emits.
        val showUndoButton by viewModel.showUndoButton.observeAsState(false)
        if (showUndoButton) {
          UndoScrubButton { viewModel.undoSeek() }
        }
      }
    }

    binding.audioPlayerMinimizeButton.setOnClickListener { parentFragmentManager.popBackStack() }
    binding.audioPlayerBookmarkButton.setOnClickListener { button ->
      viewModel.book.value?.let { book ->
        book.id.let { navigation.showBookmarks(id = it) }
        viewModel.tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "open_audio_book_mark_list", mapOf("context" to "function_bar")))
      }
    }
    // Observed only to keep the book value up to date
    viewModel.book.observeNonNull(viewLifecycleOwner) {}
    binding.audioPlayerContextMenuButton.setOnClickListener { view ->
      val source = viewModel.nowPlayingAsset.value?.source ?: return@setOnClickListener
      navigation.showAudioPlayerOptions(
          view = view,
          showOptionViewTitle = true,
          source = source,
      )
    }
    binding.audioPlayerSpeedButton.setOnClickListener { view ->
      when (viewModel.book.value?.isPlayable) {
        true -> {
          navigation.showPlaybackSettings(view)
        }
        false -> {
          Snackbar.make(
                  view,
                  requireContext().getString(R.string.audioplayer_not_playable),
                  Snackbar.LENGTH_SHORT)
              .show()
        }
        null -> Unit
      }
    }
    binding.audioPlayerSettingsButton.setOnClickListener { view ->
      navigation.showAudioPlayerSettings(view)
    }

    binding.audioPlayerSleepButton.setOnClickListener { view -> navigation.showSleepTimer(view) }
    binding.audioPlayerSeekBar.setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {

          override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            when (fromUser) {
              true -> {
                viewModel.run {
                  // getAndSet only stores the undo position on the first change of a drag, so
                  // later moves in the same gesture keep the position from before scrubbing. With
                  // no progress yet it falls back to 0.
                  if (!isUserScrubbing.getAndSet(true))
                      undoScrubPosition.set(audioProgress.value?.position ?: 0L)
                  Timber.v(
                      "Progress changed by the user to: %s%%",
                      (progress.toLong() * 100 / Int.MAX_VALUE).toInt(),
                  )
                  // Seek bar progress spans 0..Int.MAX_VALUE as a fraction of the duration. For
                  // example, a duration of 3,600,000 and progress 1,073,741,823 (half of
                  // Int.MAX_VALUE) gives 1,800,000 after rounding.
                  val scrubPosition =
                      ((duration * progress).toDouble() / Int.MAX_VALUE).roundToLong()
                  mutableUserAudioProgress.postValue(
                      AudioPlayerPositionUi(
                          position = scrubPosition,
                          duration = duration,
                      ))
                  val tracks = nowPlayingAsset.value?.audioTracks
                  if (!tracks.isNullOrEmpty()) {
                    val scrubIndex = getIndexOfPosition(scrubPosition, tracks)
                    // -1 means no track contains the position, and the track label is left as it
                    // was.
                    if (scrubIndex != -1) {
                      // The track index is only posted when it changes, to avoid redundant updates
                      // during a drag.
                      if (mutableUserTrackIndex.value != scrubIndex) {
                        mutableUserTrackIndex.postValue(scrubIndex)
                      }
                    }
                  }
                }
              }
              // Changes made by code, such as playback updates, are ignored so they never count as
              // a scrub.
              false -> Unit
            }
          }

          override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekBar.progress
          }

          override fun onStopTrackingTouch(seekBar: SeekBar) {
            Timber.d("onStopTrackingTouch")
            viewModel.run {
              val progress = seekBar.progress
              Timber.d("onStopTrackingTouch")
              // The flag is cleared on release so the next drag records a fresh undo position.
              isUserScrubbing.set(false)
              mutableUserAudioProgress.postValue(null)
              // This uses the same scaling as onProgressChanged, so the seek lands where the
              // preview showed.
              val position = ((duration * progress).toDouble() / Int.MAX_VALUE).roundToLong()
              seekTo((position), false)
              showUndoScrub()
              tracker.trackEvent(
                  JalvoLinAnalyticsEvent(
                      "scrub_audio_position",
                      mapOf("context" to "fullscreen_player", "schema_version" to 2)))
            }
          }
        })
    binding.audioPlayerPausePlayToggleButton.setOnClickListener { viewModel.togglePlayPause() }
    binding.audioPlayerGoBackButton.setOnClickListener { view -> viewModel.skipToPrev() }
    binding.audioPlayerGoBackButton.setOnLongClickListener {
      // A long press rewinds 5 × 60 × 1000 = 300,000, which is five minutes in milliseconds.
      // Returning true consumes the long press so the normal click does not also fire.
      viewModel.rewind((60 * 1000L * 5), isSkipClick = true)
      true
    }
    binding.audioPlayerGoForwardButton.setOnClickListener { view -> viewModel.skipToNext() }
    binding.audioPlayerGoForwardButton.setOnLongClickListener {
      // This mirrors the long-press rewind with a 300,000 step forward.
      viewModel.fastForward((60 * 1000L * 5), isSkipClick = true)
      true
    }

    binding.audioPlayerNextTrackButton.setOnClickListener {
      viewModel.skipToNextTrack(trackEvent = PlayerTrackEvent.NEXT_TRACK_BUTTON)
    }
    binding.audioPlayerPrevTrackButton.setOnClickListener {
      viewModel.skipToPrevTrack(trackEvent = PlayerTrackEvent.PREV_TRACK_BUTTON)
    }

    binding.audioPlayerTracksButton.setOnClickListener { showTrackPickerDialog(it) }
    binding.audioPlayerCurrentTrackButton.setOnClickListener { showTrackPickerDialog(it) }

    val progressColor = binding.root.context
    val downloadedButtonProgress = DownloadBarProgressDrawable(progressColor)
    binding.audioPlayerDownloadedButton.background = downloadedButtonProgress
    binding.audioPlayerDownloadedButton.setOnClickListener { view ->
      viewModel.nowPlayingAsset.value
          ?.book
          ?.let { book -> navigation.showBookDetails(book.id, book.source) }
    }

    viewModel.castDeviceName.observeNonNull(viewLifecycleOwner) { name ->
      binding.audioPlayerCastingText.text = resources.getString(R.string.cast_casting_to_device, name)
    }
    viewModel.showCastDeviceName.observeNonNull(viewLifecycleOwner) { isCastDevice ->
      binding.audioPlayerCastingText.setVisible(isCastDevice)
    }

    // The hint is registered as presented right after showing it, so it appears at most once.
    if (onboardingViewModel.hintsRepository.shouldBePresented(Hint.Bookmarks)) {
      userHint(requireContext(), R.string.hint_bookmarks)
          .showBelow(binding.audioPlayerBookmarkButton, this)

      onboardingViewModel.hintsRepository.registerHasBeenPresented(Hint.Bookmarks)
    }

    // The flag is local to this view instance, so it starts false each time the view is created.
    var isMinimizedFalseOnFirstCall = false

    // The first emission is the asset already playing when observation starts. Every later
    // emission closes the full-screen player.
    viewModel.nowPlayingAsset.observeNonNull(viewLifecycleOwner) { asset ->
      if (isMinimizedFalseOnFirstCall) {
        Timber.d("ObserveNowPlayingAsset")
        parentFragmentManager.popBackStack()
      } else {
        isMinimizedFalseOnFirstCall = true
      }
    }
  }

  @Composable
  internal fun UndoScrubButton(onClick: () -> Unit) {
    MediumButton(
        R.string.audioplayer_undo_seek,
        MediumButtonType.Destructive,
        Modifier.testTag("undo-scrub-button").width(IntrinsicSize.Max),
        onClick = remember(onClick) { { onClick() } },
    )
  }

  private fun logPlaybackStoppedError(reason: PlayerStoppedReason) {
    // A missing asset is reported as not downloaded.
    val isDownloaded = viewModel.nowPlayingAsset.value?.isDownloaded ?: false
    Timber.e(PlaybackStoppedException(reason.toString()), "Is the audio file downloaded: $isDownloaded")
  }

  internal fun updateTrackLabel(index: Int) {
    // The index is zero-based but the label is one-based, so index 0 shows track 1.
    binding.audioPlayerCurrentTrackButton.text = getString(R.string.audioplayer_track, index + 1)
  }

  fun showTrackPickerDialog(view: View) {
    // The analytics context depends on which of the two buttons opened the list.
    val context =
        if (view == binding.audioPlayerCurrentTrackButton)
            JalvoLinAnalyticsEvent.OpenAudioTrackListContext.CurrentTrackButton
        else JalvoLinAnalyticsEvent.OpenAudioTrackListContext.TracksButton
    val tracks = viewModel.nowPlayingAsset.value?.audioTracks

    tracker.trackEvent(
        JalvoLinAnalyticsEvent(
            "open_audio_track_list",
            mapOf("context" to context.context, "schema_version" to 1)))
    val index = viewModel.audioPlayer.getActiveTrackIndex()
    // The dialog only opens when tracks exist and there is an active track index.
    if (!tracks.isNullOrEmpty() && index != -1) {
      AudioTrackDialogFragment().showSingle(childFragmentManager, "audio_track_dialog")
    }
  }
}
