/*
 * Lets the user pick a playback speed from a horizontal row of round buttons running from 0.5 to
 * 2.0. On view creation it reads the player's current speed, shows it as the multiplier text and
 * centers the matching button. Each tap sets the player speed, updates the text and smooth-scrolls
 * that button to the center through CenterLayoutManager. A blank padding item at each end is sized
 * to half the list width, which is known only after layout, so both are rebound once layout is
 * done. If any tap happened, one analytics event with the final speed is sent when the view is
 * destroyed.
 */
package com.jalvolin.audioplayer.ui.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.databinding.DialogPlaybackSpeedBinding
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import java.text.DecimalFormat
import javax.inject.Inject
import timber.log.Timber

class PlaybackSpeedDialog : Hilt_PlaybackSpeedDialog() {

    @Inject
    lateinit var audioPlayer: JalvoLinAudioPlayer

    @Inject
    lateinit var tracker: Tracker

    private var _binding: DialogPlaybackSpeedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any use outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Set by the first tap and never reset, so closing without a tap sends no event.
     */
    private var clickedPlaybackSpeed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = DialogPlaybackSpeedBinding.inflate(inflater, container, false).apply {
        _binding = this
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        if (clickedPlaybackSpeed) {
            // Read at close, so only the last chosen speed is reported, however many taps came
            // before.
            val speed = audioPlayer.audioPlayerPlaybackSpeed.speed
            // requireArguments throws if the dialog has no arguments, and a missing "book_id"
            // reads as 0.
            val properties = linkedMapOf<String, Any>(
                "book_id" to requireArguments().getInt("book_id"),
                "speed" to speed,
                "input_method" to "button",
            )
            properties["schema_version"] = 2
            tracker.trackEvent(JalvoLinAnalyticsEvent("set_playback_speed", properties))
        }
        _binding = null
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentSpeed = audioPlayer.audioPlayerPlaybackSpeed.speed
        // indexOf compares floats exactly; position is index + 1 because position 0 is the leading
        // padding. If the speed is not in the list, indexOf gives -1, the position becomes 0 and
        // no button is activated.
        val currentSpeedIndex = playbackSpeeds.indexOf(currentSpeed)
        val initialPosition = currentSpeedIndex + 1

        binding.setSpeedMultiplier(speedFormatter.format(currentSpeed))

        binding.playbackSpeedSelectionList.apply {
            layoutManager = CenterLayoutManager(context)
            // By the time this runs, the adapter has already moved the activated state; this
            // lambda updates the player, the text and the scroll position.
            val onClick: (Float, Int) -> Unit = { speed, position ->
                audioPlayer.setPlaybackSpeed(speed)
                clickedPlaybackSpeed = true

                binding.setSpeedMultiplier(speedFormatter.format(speed))
                smoothScrollToPosition(position)
            }
            adapter = PlaybackSpeedAdapter(initialPosition, onClick)
            // Lets flings settle on the item nearest the center.
            LinearSnapHelper().attachToRecyclerView(this)

            // scrollToPosition only brings the item into view. The smooth scroll, posted to run
            // later on the same thread, then centers it with CenterSmoothScroller.
            scrollToPosition(initialPosition)
            Handler().post {
                smoothScrollToPosition(initialPosition)
            }

            // Padding width is width / 2, which is 0 before the first layout. If layout is still
            // pending, wait for it once and then rebind both padding items; otherwise rebind them
            // now.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the rebind happens only on the first layout change.
                        v.removeOnLayoutChangeListener(this)

                        // Rerenders first and last views. This is necessary because the width of
                        // these depend on the full width of the list which is not available until
                        // width and height has been calculated at this point.
                        adapter?.run {
                            notifyItemChanged(0)
                            notifyItemChanged(playbackSpeeds.size + 1)
                        }
                    }
                })
            } else {
                adapter?.run {
                    notifyItemChanged(0)
                    notifyItemChanged(playbackSpeeds.size + 1)
                }
            }
        }
    }

    private sealed class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class PlaybackSpeedViewHolder(itemView: View) : ItemViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.btn_circle)
            val subTitle: TextView = itemView.findViewById(R.id.sub_title)
        }

        class PaddingViewHolder(context: Context) : ItemViewHolder(View(context))
    }

    /**
     * selectedPosition is the adapter position of the activated button, counting the leading
     * padding.
     */
    private inner class PlaybackSpeedAdapter(
        var selectedPosition: Int,
        val onClick: (Float, Int) -> Unit,
    ) : RecyclerView.Adapter<ItemViewHolder>() {

        private val VIEW_TYPE_PLAYBACK_SPEED = 1
        private val VIEW_TYPE_PADDING = 0

        /**
         * 16 speeds give 18 items, with padding at 0 and 17.
         */
        override fun getItemCount() = playbackSpeeds.size + 2

        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0, playbackSpeeds.size + 1 -> VIEW_TYPE_PADDING
                else -> VIEW_TYPE_PLAYBACK_SPEED
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            when (holder) {
                is ItemViewHolder.PlaybackSpeedViewHolder -> {
                    val speed = playbackSpeeds[position - 1] // Pos 0 is padding view
                    val speedText = speedFormatter.format(speed)
                    holder.title.run {
                        text = speedText
                        isActivated = (position == selectedPosition)
                    }

                    // 10 / 10f is exactly 1.0f, so the 1.0 button gets the "normal" subtitle and
                    // every other button's subtitle is cleared.
                    val isNormalSpeed = speed == 1.0f
                    holder.subTitle.text = if (isNormalSpeed) {
                        holder.subTitle.context.getString(R.string.audioplayer_scrub_speed_normal)
                    } else {
                        null
                    }
                }
                is ItemViewHolder.PaddingViewHolder -> {
                    // Makes the view as wide as half of the recyclerView... so that it will be
                    // centered when the recyclerView scrolls the first or last items.
                    holder.itemView.layoutParams =
                        ViewGroup.LayoutParams(
                            binding.playbackSpeedSelectionList.width / 2,
                            0
                        )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ItemViewHolder {

            val viewHolder = if (viewType == VIEW_TYPE_PLAYBACK_SPEED) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.round_text_button_with_bottom_text, parent, false)

                val viewHolder = ItemViewHolder.PlaybackSpeedViewHolder(view)

                viewHolder.itemView.setOnClickListener {
                    val adapterPosition = viewHolder.adapterPosition
                    // NO_POSITION means the holder was removed or its position is pending; taps
                    // then do nothing.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val playbackSpeedIndex = adapterPosition - 1 // Ignore padding view
                        Timber.d("Item clicked: %s", playbackSpeeds[playbackSpeedIndex])

                        // Re-tapping the selected button skips the rebind but still calls onClick,
                        // which sets the speed again and re-centers.
                        if (selectedPosition != adapterPosition) {
                            val oldPosition = selectedPosition
                            selectedPosition = adapterPosition
                            notifyItemChanged(oldPosition)
                            notifyItemChanged(adapterPosition)
                        }

                        onClick(
                            playbackSpeeds[playbackSpeedIndex],
                            adapterPosition
                        )
                    }
                }

                viewHolder
            } else {
                val viewHolder = ItemViewHolder.PaddingViewHolder(parent.context)

                // Before the list is laid out this gives zero width, which the later rebind of
                // items 0 and size + 1 corrects.
                viewHolder.itemView.layoutParams =
                    ViewGroup.LayoutParams(
                        binding.playbackSpeedSelectionList.width / 2,
                        0
                    )

                viewHolder
            }

            return viewHolder
        }
    }

    companion object {

        internal val playbackSpeeds = ArrayList<Float>(10).apply {
            for (i in 5..20) {
                // Whole tenths avoid summing floats, so each value equals the literal tenth, e.g.
                // 15 / 10f == 1.5f.
                add(i / 10f)
            }
        }

        /**
         * Shows at most one decimal and drops a trailing zero: 1.0 shows as "1", 1.5 as "1.5".
         */
        internal val speedFormatter = DecimalFormat("0.#")
    }
}
