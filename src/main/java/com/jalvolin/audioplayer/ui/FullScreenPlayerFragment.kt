/*
 * Fragment for the full-screen audio player: it binds a view-binding layout to LiveData from
 * activity-scoped view models and sends button and seek-bar input back to those view models. Most
 * LiveData updates go to small handler objects that receive the fragment, and all observers use
 * viewLifecycleOwner so they stop when the view is destroyed. A scrub gesture runs through
 * onProgressChanged, which posts preview position and track index, then onStopTrackingTouch, which
 * seeks and shows the undo button. Undo reads the pre-scrub position saved in the view model's
 * undoScrubPosition, guarded by its isUserScrubbing flag.
 */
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import com.jalvolin.android.R
import com.jalvolin.audioplayer.client.PlayerStoppedReason
import com.jalvolin.audioplayer.databinding.FullScreenPlayerFragmentBinding
import com.jalvolin.audioplayer.errormessage.PlaybackStoppedException
import com.jalvolin.audioplayer.extensions.getIndexOfPosition
import com.jalvolin.audioplayer.tracks.AudioTrackDialogFragment
import com.jalvolin.audioplayer.model.AudioPlayerPositionUi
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
import com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel
import com.google.android.gms.cast.framework.CastButtonFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToLong
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class FullScreenPlayerFragment : Hilt_FullScreenPlayerFragment() {
  /**
   * Holds the binding only between onCreateView and onDestroyView; the binding getter throws if
   * used outside that window, for example from a late callback.
   */
  private var _binding: FullScreenPlayerFragmentBinding? = null
  internal val binding
    get() = _binding!!

  class StartedPlaybackWithRestrictedBackgroundException() :
      Exception("User started playback with background restrictions enabled")

  @Inject lateinit var tracker: Tracker
  @Inject lateinit var navigation: AudioPlayerNavigation

  /**
   * Activity-scoped, so these view models are shared with the host activity and its other
   * fragments and outlive a recreated fragment.
   */
  val viewModel: FullScreenPlayerViewModel by activityViewModels()
  val onboardingViewModel: FullScreenPlayerOnboardingViewModel by activityViewModels()
  internal val userBookmarksViewModel: UserBookmarksViewModel by activityViewModels()

  /**
   * Runs after onViewCreated, so the binding already exists when these observers first fire.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val nowPlayingAssetHandler = NowPlayingAssetHandler(this)
    viewModel.nowPlayingAsset.observe(viewLifecycleOwner) { asset -> nowPlayingAssetHandler(asset) }
    val downloadStatusObserver = DownloadStatusObserver(this)
    // Null download statuses are skipped rather than passed to the observer.
    viewModel.downloadStatus.observe(viewLifecycleOwner) { status -> status?.let(downloadStatusObserver) }
    // Bookmark events are collected only while the view lifecycle is resumed; collection suspends
    // when the fragment pauses.
    viewLifecycleOwner.lifecycleScope.launchWhenResumed { collectBookmarkEvents() }
    viewModel.liveIsLoadingOrBuffering.observeNonNull(viewLifecycleOwner, LoadingObserver(this))
    // The reason is logged only when getContentIfNotHandled yields one, so an already handled
    // event is not logged again.
    viewModel.playBackStopped.observeNonNull(viewLifecycleOwner) { event ->
      event.getContentIfNotHandled()?.let { reason -> logPlaybackStoppedError(reason) }
    }
    viewModel.newerRemoteBookMark.observeNonNull(viewLifecycleOwner, NewRemoteBookmarkHandler(this))
    viewModel.isPlaying.observeNonNull(viewLifecycleOwner, IsPlayingObserver(this))
    viewModel.audioProgress.observeNonNull(viewLifecycleOwner, AudioProgressObserver(this))
    // While the user scrubs, the scrub preview is shown in place of the playback progress.
    viewModel.userAudioProgress.observe(viewLifecycleOwner) { position ->
      position?.let { binding.audioProgress = it.toAudioProgressView(binding.root.context) }
    }
    viewModel.seekTime.observeNonNull(viewLifecycleOwner, SeekTimeHandler(this))
    viewModel.playbackSpeed.observeNonNull(viewLifecycleOwner, PlaybackSpeedHandler(this))
    val skipBackPromptHandler = SkipBackPromptHandler(this)
    viewModel.skipBackPrompt.observe(viewLifecycleOwner) { skipBack -> skipBack?.let(skipBackPromptHandler) }
    val sleepTimerAccessibilityString = getString(R.string.accessibility_audioplayer_sleeptimer)
    val sleepTimeHandler = SleepTimeHandler(this, sleepTimerAccessibilityString)
    viewModel.sleepTimer.mutableSleepTime.observe(viewLifecycleOwner) { sleepTime ->
      sleepTime?.let(sleepTimeHandler)
    }

    // Updates chapter/track number text
    val activeTrackIndexObserver = ActiveTrackIndexObserver(this)
    viewModel.activeTrackIndex.observe(viewLifecycleOwner) { index ->
      index?.let(activeTrackIndexObserver)
    }
    // Both the active index and the index posted while scrubbing write the same label, so the
    // label follows the scrub preview before any seek happens.
    viewModel.userTrackIndex.observe(viewLifecycleOwner) { index -> index?.let { updateTrackLabel(it) } }

    // Used to enable/disable media player skip and scrubber buttons
    viewModel.canEnableUi.observeNonNull(viewLifecycleOwner, CanEnableUiObserver(this))
    // Each new asset makes switchMap swap to the LiveData built by bookmarkSwitchMap for that
    // asset, and it drops the previous source.
    val bookmarkSwitchMap = BookmarkSwitchMap(this)
    val bookmarkListObserver = BookmarkListObserver(this)
    // The switchMap result is treated as LiveData<Any?>, and each emission is cast to List<*>?
    // before it reaches bookmarkListObserver.
    @Suppress("UNCHECKED_CAST")
    viewModel.nowPlayingAsset
        .switchMap { asset -> bookmarkSwitchMap.apply(asset) as LiveData<Any?> }
        .observe(viewLifecycleOwner, BookmarksObserver { bookmarks -> bookmarkListObserver(bookmarks as List<*>?) })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Timber.d("onActivityResult: $requestCode")
    // Only the result for request code 666 is handled: RESULT_OK stops playback and finishes the
    // host activity, and any other result leaves the player open.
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
    // attachToParent is false because the fragment manager adds the returned view to the container
    // itself.
    _binding = FullScreenPlayerFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the destroyed views; a later binding access throws instead of
    // touching stale views.
    _binding = null
  }

  override fun onResume() {
    super.onResume()
    // The screen view is tracked on every resume, including a return from another screen.
    tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.FullscreenAudioPlayer)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Connects the cast button to the Cast framework, which handles device selection.
    CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.audioPlayerCastButton)

    viewModel.isCastingAvailable.observeNonNull(viewLifecycleOwner) { isAvailable ->
      binding.audioPlayerCastButton.setVisible(isAvailable)
    }

    // The undo button starts hidden because observeAsState begins with false until showUndoScrub
    // emits.
    binding.undoScrubComposeContainer.setContent {
      AndroidTheme {
        val showUndoButton by viewModel.showUndoScrub.observeAsState(false)
        if (showUndoButton) {
          UndoScrubButton(
              onUndoSeek =
                  UndoSeekAction {
                    // Goes back to where the user was before the last scrub or track change.
                    viewModel.audioPlayer.seekTo(viewModel.undoScrubPosition.get())
                    viewModel.hideUndoScrub()
                  })
        }
      }
    }

    binding.audioPlayerMinimizeButton.setOnClickListener(FinishClickListener(this))
    binding.audioPlayerBookmarkButton.setOnClickListener(BookmarkClickListener(binding, this))
    // Observed only to keep the book value up to date
    viewModel.book.observeNonNull(viewLifecycleOwner) {}
    binding.audioPlayerContextMenuButton.setOnClickListener(ContextMenuClickListener(this))
    binding.audioPlayerSpeedButton.setOnClickListener(PlaybackSpeedClickListener(this))
    binding.audioPlayerSettingsButton.setOnClickListener(SkipTimeClickListener(this))
    binding.audioPlayerSleepButton.setOnClickListener(SleepTimerClickListener(this))
    binding.audioPlayerSeekBar.setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {

          // Only user-driven changes do work here; the playback progress set by code is ignored.
          override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            when (fromUser) {
              true -> {
                viewModel.run {
                  // getAndSet makes sure the pre-scrub position is saved only on the first change
                  // of a gesture, with 0 when no progress is known; onStopTrackingTouch resets the
                  // flag.
                  if (!isUserScrubbing.getAndSet(true))
                      undoScrubPosition.set(audioProgress.value?.position ?: 0L)
                  Timber.v(
                      "Progress changed by the user to: %s%%",
                      (progress.toLong() * 100 / Int.MAX_VALUE).toInt(),
                  )
                  // Maps progress back to a position. For example, duration 3600000 with progress
                  // 1073741823 gives 1799999.9992, which rounds to 1800000.
                  val scrubPosition =
                      ((duration * progress).toDouble() / Int.MAX_VALUE).roundToLong()
                  // Feeds userAudioProgress, whose observer shows this preview in place of the
                  // playback progress.
                  mutableUserAudioProgress.postValue(
                      AudioPlayerPositionUi(
                          position = scrubPosition,
                          duration = duration,
                      ))
                  val tracks = nowPlayingAsset.value?.audioTracks
                  if (!tracks.isNullOrEmpty()) {
                    // A result of -1 means no track matched the position, and the label is left as
                    // it was.
                    val scrubIndex = tracks.getIndexOfPosition(scrubPosition)
                    if (scrubIndex != -1) {
                      // The index is posted only when it changes, which avoids repeated label
                      // updates while the thumb stays within one track.
                      if (mutableUserTrackIndex.value != scrubIndex) {
                        mutableUserTrackIndex.postValue(scrubIndex)
                      }
                    }
                  }
                }
              }
              false -> Unit
            }
          }

          override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekBar.progress
          }

          // The scrubbing flag and preview are cleared before seeking; the userAudioProgress
          // observer ignores null, so the display returns to normal playback progress.
          override fun onStopTrackingTouch(seekBar: SeekBar) {
            Timber.d("onStopTrackingTouch")
            viewModel.run {
              val progress = seekBar.progress
              Timber.d("onStopTrackingTouch")
              isUserScrubbing.set(false)
              mutableUserAudioProgress.postValue(null)
              // Uses the same formula as the preview, so the seek lands on the position the user
              // last saw.
              val position = ((duration * progress).toDouble() / Int.MAX_VALUE).roundToLong()
              seekTo((position), false)
              // The undo button now offers a return to the undoScrubPosition saved when the
              // gesture began.
              showUndoScrub()
              tracker.trackEvent(
                  JalvoLinAnalyticsEvent(
                      "scrub_audio_position",
                      mapOf("context" to "fullscreen_player", "schema_version" to 2)))
            }
          }
        })
    binding.audioPlayerPausePlayToggleButton.setOnClickListener(PlayPauseClickListener(this))
    binding.audioPlayerGoBackButton.setOnClickListener(SkipBackwardClickListener(this))
    binding.audioPlayerGoBackButton.setOnLongClickListener(SkipTimeLongClickListener(this))
    binding.audioPlayerGoForwardButton.setOnClickListener(SkipForwardClickListener(this))
    binding.audioPlayerGoForwardButton.setOnLongClickListener(SkipTimeLongClickAction(this))

    binding.audioPlayerNextTrackButton.setOnClickListener(NextTrackClickListener(this))
    binding.audioPlayerPrevTrackButton.setOnClickListener(FragmentActionClickListener(this))

    binding.audioPlayerTracksButton.setOnClickListener(ShowTrackPickerClickListener(this))
    binding.audioPlayerCurrentTrackButton.setOnClickListener(ShowTrackPickerClickListenerAlt(this))

    val progressColor = binding.root.context
    // The drawable becomes the downloaded button's background and is built from the root view's
    // context.
    val downloadedButtonProgress = DownloadBarProgressDrawable(progressColor)
    binding.audioPlayerDownloadedButton.background = downloadedButtonProgress
    binding.audioPlayerDownloadedButton.setOnClickListener(ShowDownloadsClickListener(this))

    // The device name is formatted into the casting label, and the label's visibility is handled
    // separately by showCastDeviceName.
    viewModel.castDeviceName.observeNonNull(viewLifecycleOwner) { name ->
      binding.audioPlayerCastingText.text = resources.getString(R.string.cast_casting_to_device, name)
    }
    viewModel.showCastDeviceName.observeNonNull(viewLifecycleOwner) { isCastDevice ->
      binding.audioPlayerCastingText.setVisible(isCastDevice)
    }

    // The hint is recorded as presented right after it is shown, so the repository can stop
    // offering it.
    if (onboardingViewModel.hintsRepository.shouldBePresented(Hint.Bookmarks)) {
      userHint(requireContext(), R.string.hint_bookmarks)
          .showBelow(binding.audioPlayerBookmarkButton, this)

      onboardingViewModel.hintsRepository.registerHasBeenPresented(Hint.Bookmarks)
    }
  }

  @Composable
  internal fun UndoScrubButton(onUndoSeek: () -> Unit) {
    MediumButton(
        R.string.audioplayer_undo_seek,
        MediumButtonType.Destructive,
        Modifier.testTag("undo-scrub-button").width(IntrinsicSize.Max),
        onClick = remember(onUndoSeek) { { onUndoSeek() } },
    )
  }

  private fun logPlaybackStoppedError(reason: PlayerStoppedReason) {
    // A missing asset is reported as not downloaded.
    val isDownloaded = viewModel.nowPlayingAsset.value?.isDownloaded ?: false
    Timber.e(PlaybackStoppedException(reason.toString()), "Is the audio file downloaded: $isDownloaded")
  }

  internal fun updateTrackLabel(index: Int) {
    // The index is zero-based and the label is one-based, so index 0 shows as track 1.
    binding.audioPlayerCurrentTrackButton.text = getString(R.string.audioplayer_track, index + 1)
  }

  fun showTrackPickerDialog(view: View) {
    // The tracking context depends on which of the two track buttons was tapped.
    val context =
        if (view == binding.audioPlayerCurrentTrackButton) "current_track_button" else "tracks_button"
    val tracks = viewModel.nowPlayingAsset.value?.audioTracks

    tracker.trackEvent(
        JalvoLinAnalyticsEvent(
            "open_audio_track_list", mapOf("context" to context, "schema_version" to 1)))
    // The open event is tracked on every call, but the dialog appears only when the asset has
    // tracks and the player reports an active index other than -1.
    val index = viewModel.audioPlayer.getActiveTrackIndex()
    if (!tracks.isNullOrEmpty() && index != -1) {
      AudioTrackDialogFragment().showSingle(childFragmentManager, "audio_track_dialog")
    }
  }

  companion object
}
