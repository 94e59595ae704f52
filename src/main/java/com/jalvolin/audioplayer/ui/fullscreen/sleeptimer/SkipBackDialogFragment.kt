/*
 * Shows a full-screen dialog built from a SkipBack passed in the arguments, which lets the user
 * seek the player forward or back and resume, or close the prompt. The SkipBack is read once the
 * view exists, and without it the dialog dismisses at once. Closing tells the activity-scoped
 * SleepTimerViewModel to drop that SkipBack by id before dismissing. Each resume records an
 * end-of-sleep-timer analytics event.
 */
package com.jalvolin.audioplayer.ui.fullscreen.sleeptimer

import app.analytics.BookListType
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import audioplayer.DefaultAudioPlayer
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import app.playback.PlayerViewModel
import positions.positionOrNull
import app.sleeptimer.FullscreenDialog
import app.sleeptimer.SkipBackDialogContent
import app.sleeptimer.SleepTimerViewModel

@AndroidEntryPoint
class SkipBackDialogFragment : AppCompatDialogFragment() {

    private val playerViewModel: PlayerViewModel by activityViewModels()

    internal val sleepTimerViewModel: SleepTimerViewModel by activityViewModels()

    /**
     * Kept after onViewCreated so closeSkipBack can pass its id; it stays null until then, or when
     * the argument is missing.
     */
    private var skipBack: SkipBack? = null

    override fun getTheme(): Int = 2132017457

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // FullscreenDialog is given the theme from getTheme, and onCreateView only supplies an
        // empty ComposeView that onViewCreated fills in.
        return FullscreenDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val skipBack = arguments?.getParcelable("arg-skip-back", SkipBack::class.java)
        if (skipBack != null) {
            this.skipBack = skipBack
            (view as ComposeView).setContent {
                SkipBackDialogContent(
                    skipBack = skipBack,
                    onSkipClicked = { options, forward -> skip(options, forward) },
                    onCloseClicked = { closeSkipBack() },
                )
            }
        } else {
            dismiss()
        }
    }

    private fun closeSkipBack() {
        // Copied to a local so the null check still holds for the call.
        val skipBack = skipBack
        if (skipBack != null) {
            sleepTimerViewModel.dismissSkipBack(skipBack.id)
        }
        dismiss()
    }

    // Seeks the player by the chosen skip time and resumes playback.
    private fun skip(options: AudioPlayerSkipTimeOptions, forward: Boolean) {
        // The flag only picks which option to use, while the seek sign follows that option's
        // direction field. With 30 seconds, 30000 ms is added or subtracted, so seeking backward
        // from 120000 ms lands at 90000 ms.
        val skipTime = if (forward) options.forward else options.backward
        val skipTimeHandler = sleepTimerViewModel.skipTimeHandler
        val skipTimeMs = TimeUnit.SECONDS.toMillis(skipTime.skipTimeSeconds.toLong())
        val audioPlayer = skipTimeHandler.audioPlayer as DefaultAudioPlayer
        if (skipTime.direction == AudioPlayerSkipTime.Direction.FORWARD) {
            val position = audioPlayer.positionOrNull()
            if (position != null) {
                audioPlayer.seekTo(position.currentPositionMs + skipTimeMs)
            }
        } else {
            val position = audioPlayer.positionOrNull()
            if (position != null) {
                audioPlayer.seekTo(position.currentPositionMs - skipTimeMs)
            }
        }
        // Playback resumes even when no position was available and no seek happened.
        audioPlayer.play()
    }

    override fun onResume() {
        super.onResume()
        sleepTimerViewModel.analyticsTracker.track(BookListType.EndOfSleeptimer)
    }
}
