/*
 * Shows the end-of-sleep-timer dialog, where the listener drags a seek bar back over the span
 * between where playback started and where it paused, and the shared audio player then seeks there
 * and resumes. The skipBack fragment argument supplies both positions and the timer length. The
 * title counts seconds or minutes, depending on a stored preference. When the dialog is cancelled,
 * or when the view model reports a cancel event, it removes the per-book skipBack preference and
 * requests a zero-length sleep timer.
 */
package com.jalvolin.audioplayer.sleeptimer

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.audioplayer.databinding.DialogSkipBackSliderBinding
import com.jalvolin.audioplayer.extensions.isTimeInSeconds
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.live_data.EventObserver
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.DarkAndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import timber.log.Timber

@AndroidEntryPoint
class SleepTimerSkipBackSliderDialog : Hilt_SleepTimerSkipBackSliderDialog() {

    /**
     * Scoped to the host activity, so the audio player and the cancel events are the same
     * instances the activity sees.
     */
    val viewModel: SleepTimerViewModel by activityViewModels()

    /**
     * Cleared in onDestroyView so the dialog does not hold on to views after they are destroyed.
     */
    private var _binding: DialogSkipBackSliderBinding? = null

    // Only valid between onCreateView and onDestroyView.
    private val binding: DialogSkipBackSliderBinding
        get() = _binding!!

    /**
     * Assigned from the fragment arguments in onViewCreated; reading it earlier throws.
     */
    lateinit var skipBack: SkipBack

    @Inject lateinit var sleepTimeStorage: SharedPreferences
    @Inject lateinit var tracker: Tracker

    init {
        isSwipeable = false
    }

    @Composable
    private fun SkipBackDialogCloseButton() {
        // A click posts Event(true); postValue delivers it later on the main thread rather than
        // during the click.
        MediumButton(
            R.string.general_close,
            MediumButtonType.Filled,
            Modifier.testTag("skipback-dialog-close-button"),
            false
        ) { viewModel.cancelSleepTimerMutable.postValue(Event(true)) }
    }

    /**
     * Back presses and outside touches arrive here; dismiss() does not, which is why the cancel
     * observer calls onDialogClosed itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDialogClosed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogSkipBackSliderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Removes the key built from the book id, so bookId 42 clears "skipBack.book42"; apply()
     * writes in the background. The zero-length timer request runs even when nothing is playing.
     */
    fun onDialogClosed() {
        val asset = viewModel.audioPlayer.nowPlayingAsset.value as AudioAsset?
        if (asset != null) {
            val bookId = asset.bookId
            Timber.d("Clear skipBack for bookId $bookId")

            val editor: SharedPreferences.Editor = sleepTimeStorage.edit()
            editor.remove("skipBack.book$bookId")
            editor.apply()
        } else {
            Timber.w("No asset currently playing, can't clear skipBack")
        }
        Timber.d("Cancel sleep time")
        viewModel.onSleepTimerRequested(0L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument fails fast, since the rest of the setup depends on it.
        skipBack =
            arguments?.getParcelable("skipBack")
                ?: throw IllegalArgumentException("Missing skipback in fragment arguments.")

        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.EndOfSleeptimer)

        // toSeconds and toMinutes truncate, so 90000 ms gives 90 in seconds mode and 1 in minutes
        // mode.
        val sleepTimerDuration: Long =
            if (sleepTimeStorage.isTimeInSeconds()) {
                TimeUnit.MILLISECONDS.toSeconds(skipBack.sleepTimerDuration)
            } else {
                TimeUnit.MILLISECONDS.toMinutes(skipBack.sleepTimerDuration)
            }
        val minutesOrSeconds = sleepTimerDuration.toInt()

        val durationEnd =
            TimeFormatter.secondsToDurationString(
                TimeUnit.MILLISECONDS.toSeconds(skipBack.playerPausedPosition))
        val durationStart =
            TimeFormatter.secondsToDurationString(
                TimeUnit.MILLISECONDS.toSeconds(skipBack.playerStartingPosition))

        binding.timerStartDuration.text = durationStart
        binding.timerEndDuration.text = durationEnd

        // The count both selects the plural form and fills the placeholder.
        val formatted =
            resources.getQuantityString(R.plurals.skipback_title, minutesOrSeconds, minutesOrSeconds)
        binding.sleepTimerTitle.text = formatted

        binding.skipBackCancelButtonContainer.setContent { DarkAndroidTheme { SkipBackDialogCloseButton() } }

        val playerStartingPosition = skipBack.playerStartingPosition
        val playerPausedPosition = skipBack.playerPausedPosition

        // The bar spans only the playable window, e.g. start 60000 and pause 150000 give max
        // 90000.
        binding.seekBar.max = (playerPausedPosition - playerStartingPosition).toInt()
        // SeekBar clamps progress to max, so 150000 becomes 90000 and the thumb starts at the
        // right end whenever the starting position is not negative.
        binding.seekBar.progress = playerPausedPosition.toInt()

        viewModel.didCancelSleepTimer.observe(
            viewLifecycleOwner,
            EventObserver { didCancel: Boolean ->
                if (didCancel) {
                    // Calls onDialogClosed explicitly because dismiss() never reaches onCancel.
                    dismiss()
                    onDialogClosed()
                }
            },
        )

        val seekBarChangeListener =
            object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Only user drags update the label. With max 90000 and progress 30000 the
                    // rewind is 60000 ms, so 150000 − 60000 = 90000 ms shows as 90 seconds.
                    if (fromUser) {
                        val rewindedMs =
                            seekBar.max.toLong() - seekBar.progress.toLong()
                        val seekBarTimestampSeconds =
                            TimeUnit.MILLISECONDS.toSeconds(
                                playerPausedPosition - rewindedMs,
                            )
                        binding.sleepTimerCurrent.text =
                            TimeFormatter.secondsToDurationString(seekBarTimestampSeconds)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Seeking is applied once the user releases the thumb.
                }

                // Seeking waits for release, so the player gets one seek per drag instead of one
                // per progress tick.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val rewindedMs: Long =
                        (seekBar.max.toLong() - seekBar.progress.toLong())
                    val seekPositionMs = skipBack.playerPausedPosition - rewindedMs

                    // Keeps the seek target from going below the start of the track, then playback
                    // resumes from there.
                    val safeSeekPosition = max(seekPositionMs, 0L)
                    viewModel.audioPlayer.seekTo(safeSeekPosition)

                    viewModel.audioPlayer.play()
                }
            }

        binding.seekBar.setOnSeekBarChangeListener(seekBarChangeListener)

        // Shows the loading state while the player buffers after the seek.
        viewModel.liveIsBuffering.observeNonNull(viewLifecycleOwner) {
            isLoading: Boolean ->
            binding.setShowLoading(isLoading)
        }
    }
}
