/*
 * Shows a horizontal, snapping list of sleep-timer choices and turns a tap into a timer request on
 * the view model it shares with the activity. The adapter maps each list position either to an
 * end-of-track item, which comes first and appears only when the playing asset has tracks, or to
 * an index into sleepTimeMinutes. The fragment's click handler converts that choice into
 * milliseconds, stores the chosen minute value under KEY_SLEEP_TIME, and uses the stored value to
 * scroll back to the same choice the next time the list is built. The cancel button requests a
 * zero duration and posts a cancel event, which the observer in onViewCreated answers by
 * dismissing. The remaining time is shown from the sleep timer live data observed in
 * onActivityCreated.
 */
package com.jalvolin.audioplayer.sleeptimer

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.audioplayer.databinding.DialogSleepTimerBinding
import com.jalvolin.audioplayer.extensions.isTimeInSeconds
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.live_data.EventObserver
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.common.ui.StartEndPaddingDecoration
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.extensions.safeSetContentDescription
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToLong

/**
 * A dialog that displays sleep time options: a fixed number of minutes or, when the book has
 * tracks, the end of the current track.
 */
@AndroidEntryPoint
class SleepTimerDialog : Hilt_SleepTimerDialog() {

    /**
     * Lazy and built with requireContext, so it can only be read while the fragment is attached;
     * it is read only as the playback speed fallback for the end-of-track choice.
     */
    private val prefs by lazy {
        requireContext().getSharedPreferences("audiobook.prefs", Context.MODE_PRIVATE)
    }

    /**
     * Holds the last chosen minute value under KEY_SLEEP_TIME and is also the receiver that
     * getTimeUnit asks whether times are in seconds.
     */
    @Named("sleepTimeStorage")
    @Inject
    lateinit var sleepTimeStorage: SharedPreferences

    @Inject
    lateinit var tracker: Tracker

    private var _binding: DialogSleepTimerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the timer and the cancel event outlive this dialog's view.
     */
    private val viewModel: SleepTimerViewModel by activityViewModels()

    abstract class SleepTimerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class FixedSleepTimerViewHolder(view: View) : SleepTimerViewHolder(view) {
            val textView: TextView = view.findViewById(R.id.btn_circle)
        }

        class EndOfTrackSleepTimerViewHolder(view: View) : SleepTimerViewHolder(view)
    }

    @Suppress("LongParameterList")
    class SleepTimerAdapter(
        private val hasTracks: Boolean,
        private val onClick: (viewType: Int, position: Int) -> Unit
    ) : RecyclerView.Adapter<SleepTimerViewHolder>() {
        /**
         * With tracks, position 0 is the end-of-track item and every later position is fixed;
         * without tracks, every position is fixed.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> {
                    if (hasTracks) VIEW_TYPE_END_OF_TRACK else VIEW_TYPE_FIXED
                }
                else -> {
                    VIEW_TYPE_FIXED
                }
            }
        }

        @Suppress("MaxLineLength")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepTimerViewHolder {
            val viewHolder = when (viewType) {
                VIEW_TYPE_FIXED -> {
                    SleepTimerViewHolder.FixedSleepTimerViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.round_text_button_with_bottom_text, parent, false)
                    )
                }

                else -> {
                    SleepTimerViewHolder.EndOfTrackSleepTimerViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.round_end_of_track_button_with_bottom_text,
                                parent,
                                false
                            )
                    )
                }
            }
            // Worked example with tracks: a tap at position 3 reports index 2, which is 15 minutes
            // in sleepTimeMinutes.
            viewHolder.itemView.setOnClickListener {
                val position = viewHolder.adapterPosition
                // The end of track option takes the first position, so fixed options are shifted by one
                onClick(
                    getItemViewType(position),
                    if (position != 0 && hasTracks) position - 1 else position
                )
            }
            return viewHolder
        }

        /**
         * Ten fixed options, plus one for the end-of-track item, so 11 items when the asset has
         * tracks.
         */
        override fun getItemCount(): Int =
            sleepTimeMinutes.size + (if (hasTracks) 1 else 0)

        override fun onBindViewHolder(holder: SleepTimerViewHolder, position: Int) {
            if (holder is SleepTimerViewHolder.FixedSleepTimerViewHolder) {
                // Uses the same one-place shift as the click handler, so with tracks position 1
                // shows 5 and position 10 shows 120.
                val totalMinutes =
                    sleepTimeMinutes[if (position != 0 && hasTracks) position - 1 else position]
                        .toInt()
                holder.textView.text = "%d".format(totalMinutes)
                // The spoken description pairs the number with the plural minute suffix chosen for
                // that count.
                holder.textView.safeSetContentDescription(
                    "%d %s".format(
                        totalMinutes,
                        holder.itemView.context.resources.getQuantityString(
                            R.plurals.time_minutes_long_suffix,
                            totalMinutes
                        )
                    )
                )
            }
        }

        companion object {
            const val VIEW_TYPE_FIXED = 1
            const val VIEW_TYPE_END_OF_TRACK = 2
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSleepTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dialog does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismisses only when the event carries true; the cancel button below posts exactly that.
        viewModel.didCancelSleepTimer.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                dismiss()
            }
        })

        binding.sleepTimerCancelBtn.setContent {
            AndroidTheme {
                MediumButton(R.string.sleeptimer_cancel, MediumButtonType.Destructive) {
                    tracker.trackEvent(
                        JalvoLinAnalyticsEvent(
                            "cancel_sleep_timer",
                            linkedMapOf<String, Any>("schema_version" to 1)
                        )
                    )
                    Timber.d("Cancel sleep time")
                    // A zero duration is the cancel request; the event posted next is what closes
                    // the dialog through the observer above.
                    viewModel.onSleepTimerRequested(0L)
                    viewModel.cancelSleepTimerMutable.postValue(Event(true))
                }
            }
        }

        binding.sleepTimerSelectionList.apply {
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setLayoutManager(layoutManager)
            // hasTracks is read once here, so the list layout does not change if the playing asset
            // changes while the dialog is open.
            val nowPlaying = viewModel.audioPlayer.nowPlayingAsset.value
            val hasTracks = nowPlaying?.hasTracks ?: false
            adapter = SleepTimerAdapter(hasTracks) { viewType, position ->
                Timber.d("SleepTimer option clicked: %s", position)
                when (viewType) {
                    SleepTimerAdapter.VIEW_TYPE_FIXED -> {
                        // When storage reports seconds, the minute values are read as seconds: the
                        // 5 option becomes 5000 ms instead of 300000 ms, and the tracked value
                        // then rounds down to "0".
                        val timeUnit = sleepTimeStorage.getTimeUnit()
                        val durationInMinutes = sleepTimeMinutes[position]
                        val durationInTimeUnit = timeUnit.toMillis(durationInMinutes)
                        // The raw option value is stored, not the converted duration, so the
                        // scroll-back lookup below can match it.
                        sleepTimeStorage.edit().putLong(KEY_SLEEP_TIME, durationInMinutes).apply()
                        Timber.d("Set sleep time to: %sms", durationInTimeUnit)
                        viewModel.onSleepTimerRequested(durationInTimeUnit)
                        val currentPositionMs = viewModel.currentPositionMs
                        Timber.d("playerPosition: $currentPositionMs")
                        // Records the player position at the moment the timer starts.
                        viewModel.playerStartingPosition = currentPositionMs
                        viewModel.trackSleepTimer(
                            TimeUnit.MILLISECONDS.toMinutes(durationInTimeUnit).toInt().toString()
                        )
                        dismiss()
                    }
                    SleepTimerAdapter.VIEW_TYPE_END_OF_TRACK -> {
                        // Store 0 so that no fixed option matches when the sleep timer is opened again.
                        sleepTimeStorage.edit().putLong(KEY_SLEEP_TIME, 0L).apply()

                        // The player's own speed wins unless it is 0, in which case the saved
                        // preference, defaulting to 1.0, is used.
                        var playbackSpeed = prefs.getFloat("playbackSpeed", 1.0f)
                        Timber.d("Sleep to end of track")
                        val audioPlayer = viewModel.audioPlayer
                        val playerSpeed = audioPlayer.audioPlayerPlaybackSpeed.speed
                        if (playerSpeed != 0f) {
                            playbackSpeed = playerSpeed
                        }
                        viewModel.playerStartingPosition = viewModel.currentPositionMs
                        val audioTracks: List<AudioTrack>? =
                            audioPlayer.nowPlayingAsset.value?.audioTracks
                        val activeTrackIndex = audioPlayer.getActiveTrackIndex()
                        // Worked example: a track ending at 600000 ms with the position at 540000
                        // ms leaves 60000 ms, and at speed 1.5 the request becomes 40000 ms; with
                        // no tracks or no active index, -1 is requested instead.
                        val remainingMs =
                            if (!audioTracks.isNullOrEmpty() && activeTrackIndex != -1) {
                                audioTracks[activeTrackIndex].end -
                                    (viewModel.currentPositionMs ?: 0L)
                            } else {
                                -1L
                            }

                        // Remaining track time converted to real time at the current playback speed
                        viewModel.onSleepTimerRequested(
                            (remainingMs / playbackSpeed).toDouble().roundToLong()
                        )
                        viewModel.trackSleepTimer(END_OF_TRACK_STRING)
                        dismiss()
                    }
                    else -> {
                        // The adapter only produces the two known view types, so this branch only
                        // logs.
                        Timber.w("Unknown type clicked, shouldn't happen")
                    }
                }
            }
            // Adds the medium margin at the start and end of the list.
            addItemDecoration(
                StartEndPaddingDecoration(
                    resources.getDimensionPixelSize(R.dimen.default_margin_medium),
                    resources.getDimensionPixelSize(R.dimen.default_margin_medium)
                )
            )
            // Makes the list settle with the nearest item snapped into place after a scroll.
            LinearSnapHelper().attachToRecyclerView(this)
            requestLayout()
            adapter?.notifyDataSetChanged()

            // Restores the last fixed choice: a stored 30 is at index 5, which becomes position 6
            // with tracks. The 0 stored for end-of-track matches no option, so the list falls back
            // to position 0.
            val lastKnownSleepTime = sleepTimeStorage.getLong(KEY_SLEEP_TIME, 0L)
            val minute = sleepTimeMinutes.firstOrNull { it == lastKnownSleepTime }
            val offSet = if (hasTracks) 1 else 0
            val firstElement = minute?.let { sleepTimeMinutes.indexOf(it) + offSet } ?: 0
            layoutManager.scrollToPosition(firstElement)
        }
    }

    /**
     * The binding already exists here because onViewCreated has run, and the observer is tied to
     * the view lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.sleepTimer.mutableSleepTime.observe(viewLifecycleOwner) {
            Timber.d("SleepTimer: %s", it)
            // One second is added after truncation, so 59999 ms shows as 60 seconds rather than
            // 59; an inactive or null timer clears the text.
            binding.setSleepTimeRemaining(if (it?.isActive == true)
                TimeFormatter.secondsToDurationString(
                    TimeUnit.MILLISECONDS.toSeconds(it.remainingTime) + 1
                ) else null)
        }
    }

    /**
     * Chooses the unit that the fixed option values are converted from when a timer is set.
     */
    private fun SharedPreferences.getTimeUnit(): TimeUnit =
        when (isTimeInSeconds()) {
            true -> TimeUnit.SECONDS
            false -> TimeUnit.MINUTES
        }

    companion object {
        private const val KEY_SLEEP_TIME = "sleeptimer.last.known.value"
        private const val END_OF_TRACK_STRING = "end_of_track"

        /**
         * The order of these values sets the positions of the fixed items. JvmField exposes the
         * list as a plain static field to Java callers.
         */
        @JvmField
        val sleepTimeMinutes =
            (listOf(5, 10, 15, 20, 25, 30, 45, 60, 90, 120).map { it.toLong() })
    }
}
