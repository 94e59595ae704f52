/*
 * Shows a compact player bar whose title, remaining time, loading, play state and visibility come
 * from a view model shared with the host activity, pushed into the binding by observers tied to
 * the view lifecycle. The remote-bookmark observer is added in onResume and removed in onPause, so
 * its dialog can only appear while the fragment is resumed. A stop reason from the view model
 * becomes either navigation or an alert dialog. Button clicks send an analytics event and then
 * drive the shared audio player, and tapping the bar opens the full player activity.
 */
package com.jalvolin.audioplayer.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalvolin.audioplayer.client.StoppedConsumptionBlock
import com.jalvolin.audioplayer.client.StoppedConsumptionLimitBlock
import com.jalvolin.audioplayer.client.StoppedFinishedPlayback
import com.jalvolin.audioplayer.client.StoppedPlaybackError
import com.jalvolin.audioplayer.databinding.MiniPlayerFragmentBinding
import com.jalvolin.audioplayer.errormessage.PlaybackStoppedException
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.common.util.AudioUtils
import com.jalvolin.common.util.toPlayAudioOutput
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class MiniPlayerFragment : Hilt_MiniPlayerFragment() {

  private val viewModel: MiniPlayerViewModel by activityViewModels()
  @Inject lateinit var navigation: AudioPlayerNavigation
  @Inject lateinit var tracker: Tracker

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Timber.d("onActivityResult: $requestCode")
    // Only request code 667 is handled: RESULT_OK stops the player with true, and any other result
    // code leaves it open.
    when (requestCode) {
      667 -> {
        if (resultCode == Activity.RESULT_OK) {
          Timber.d("Activity.RESULT_OK, closing the player")
          viewModel.audioPlayer.stop(true)
        } else {
          Timber.d("Book was not finished, player will remain open")
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // Inflated with attachToRoot false because the fragment returns the root itself; the instance
    // is kept in _binding so the observers and click listeners can reach it.
    val viewDataBinding =
      MiniPlayerFragmentBinding.inflate(inflater, container, false).apply { _binding = this }
    return viewDataBinding.root
  }

  private var _binding: MiniPlayerFragmentBinding? = null

  override fun onDestroyView() {
    super.onDestroyView()
    // After this point any _binding!! access would throw, so the observers are all bound to
    // viewLifecycleOwner and stop with the view.
    _binding = null
  }

  override fun onPause() {
    super.onPause()
    // This drops every observer this LiveData holds for the view lifecycle owner, undoing the
    // registration made in onResume.
    viewModel.newerRemoteBookMark.removeObservers(viewLifecycleOwner)
  }

  override fun onResume() {
    super.onResume()
    viewModel.newerRemoteBookMark.observeNonNull(viewLifecycleOwner) {
      // When getContentIfNotHandled returns null, the let block is skipped and no dialog is shown.
      it.getContentIfNotHandled()?.let {
        AlertDialogs.showAlertDialog(requireContext(), AlertDialogType.RemoteBookmark, {
          // Confirming the dialog seeks the player to the position carried by the event.
          viewModel.audioPlayer.seekTo(it)
        })
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.nowPlayingAsset.observeNonNull(viewLifecycleOwner) {
      Timber.v("AudioAsset: %s %s", it?.metadata?.title, it?.bookId)
      _binding!!.setCurrentTitle(it?.metadata?.title)
    }

    viewModel.isLoadingOrBuffering.observeNonNull(viewLifecycleOwner) {
      _binding!!.setShowLoading(it)
    }

    viewModel.isPlayPauseAvailable.observeNonNull(viewLifecycleOwner) {
      _binding!!.setIsPlayPauseEnabled(it)
    }

    viewModel.visibility.observeNonNull(viewLifecycleOwner) {
      _binding!!.setShowMiniPlayer(it)
    }

    viewModel.isPlayingOrBuffering.observeNonNull(viewLifecycleOwner) {
      _binding!!.setIsPlaying(it)
    }

    viewModel.playerStopped.observeNonNull(viewLifecycleOwner) {
      // A null reason matches no branch and falls through to else, so nothing happens.
      val reason = it.getContentIfNotHandled()
      Timber.d("Player stopped because of reason: $reason")
      when (reason) {
        is StoppedFinishedPlayback -> {
          navigation.showBrareTo(requireActivity(), reason.bookId)
        }
        is StoppedPlaybackError -> {
          // With no current asset this reads as false and is only written to the error log.
          val isDownloaded = viewModel.nowPlayingAsset.value?.isDownloaded ?: false
          Timber.e(PlaybackStoppedException(reason.toString()), "Is the audio file downloaded: $isDownloaded")

          // If recoverAsset is set, the dialog offers resuming from the error; otherwise a general
          // error dialog with an empty positive action is shown.
          if (reason.recoverAsset != null) {
            AlertDialogs.showAlertDialog(requireContext(), AlertDialogType.PlayerError(reason.errorMessage), onPositive = {
              viewModel.audioPlayer.resumePlaybackFromError()
            }, onNegative = {

            })
          } else {
            AlertDialogs.showAlertDialog(requireContext(), AlertDialogType.GeneralError, onPositive = {

            })
          }
        }
        is StoppedConsumptionBlock -> {
          AlertDialogs.showAlertDialog(
            context = requireContext(),
            type = AlertDialogType.ConsumptionBlocked(reason.owner ?: ""),
            onPositive = {
              Timber.d("user clicked OK")
            }
          )
        }
        is StoppedConsumptionLimitBlock -> {
          navigation.showValneRioDialog(requireActivity())
        }
        else -> Unit
      }
    }

    viewModel.audioProgress.observeNonNull(viewLifecycleOwner) {
      _binding!!.run {
        setCurrentRemainingTime(it.getTimeRemaining())
      }
    }

    _binding!!.let {
      it.miniPlayerPausePlayToggleButton.setOnClickListener {
        val bookId = viewModel.nowPlayingAsset.value?.bookId
        val isPlaying = viewModel.isPlayingOrBuffering.value
        // If the speed is null, the play event leaves playback_speed out.
        val playbackSpeed = viewModel.audioPlayer.audioPlayerPlaybackSpeed.speed
        val tracker = viewModel.tracker
        // A true value sends "pause" with schema 1; false or null sends "play" with schema 2. For
        // example, when paused, with book 42 and speed 1.5, it sends play with context, book_id
        // 42, playback_speed 1.5, audio_output and schema_version 2.
        val event =
          if (isPlaying == true) {
            val params = linkedMapOf<String, Any>("context" to "mini_audio_player")
            if (bookId != null) {
              params["book_id"] = bookId
            }
            params["schema_version"] = 1
            JalvoLinAnalyticsEvent("pause", params)
          } else {
            val audioOutput = AudioUtils.audioRoute.toPlayAudioOutput()
            val params = linkedMapOf<String, Any>("context" to "mini_audio_player")
            if (bookId != null) {
              params["book_id"] = bookId
            }
            if (playbackSpeed != null) {
              params["playback_speed"] = playbackSpeed
            }
            params["audio_output"] = audioOutput.audio_output
            params["schema_version"] = 2
            JalvoLinAnalyticsEvent("play", params)
          }
        // The event is sent before togglePlayback, so isPlaying still holds the state from before
        // the click.
        tracker.trackEvent(event)
        viewModel.audioPlayer.togglePlayback()
      }

      it.miniPlayerCloseBtn.setOnClickListener {
        // Does the same as the RESULT_OK path in onActivityResult.
        viewModel.audioPlayer.stop(true)
      }

      it.miniPlayerContainer.setOnClickListener {
        startActivity(Intent(it.context, AudioBookPlayerActivity::class.java))
      }
    }
  }
}
