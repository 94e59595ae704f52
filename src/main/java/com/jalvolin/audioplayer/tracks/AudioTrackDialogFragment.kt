/*
 * Shows a dialog that lists the tracks of the current audio item, marks the active one and seeks
 * the player to a track's start when a row is tapped. Track list and active index come from the
 * activity-scoped AudioTrackViewModel as LiveData and are pushed into the nested Adapter, which
 * rebinds every row. A tap passes the track's start offset back to the fragment, which seeks the
 * shared FullScreenPlayerViewModel, dismisses the dialog and logs an analytics event. The
 * observers cast the list's adapter to Adapter, so they rely on onViewCreated installing it first.
 */
package com.jalvolin.audioplayer.tracks

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.audioplayer.databinding.DialogPlayerTracksBinding
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.ui.FullScreenPlayerViewModel
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setVisible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AudioTrackDialogFragment : Hilt_AudioTrackDialogFragment() {

    /**
     * Both view models are scoped to the activity, so this dialog shares their state with the
     * player screen rather than owning its own.
     */
    private val viewModel by activityViewModels<AudioTrackViewModel>()
    private val fullScreenPlayerViewModel by activityViewModels<FullScreenPlayerViewModel>()
    @Inject
    lateinit var tracker: Tracker
    private var _binding: DialogPlayerTracksBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
        // matches the point where _binding is cleared.
        viewModel.liveTracks.observeNonNull(viewLifecycleOwner) { tracks ->
            binding.playerTracksList.adapter.apply {
                (this as Adapter).tracks = tracks.orEmpty()
                notifyDataSetChanged()
            }
        }
        // Scrolling to the active index keeps the highlighted row on screen each time the active
        // track changes.
        viewModel.activeTrackIndex.observeNonNull(viewLifecycleOwner) { activeIndex ->
            binding.playerTracksList.adapter.apply {
                (this as Adapter).activeTrackIndex = activeIndex
                notifyDataSetChanged()
            }
            (binding.playerTracksList.layoutManager as LinearLayoutManager).scrollToPosition(
                activeIndex,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPlayerTracksBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold views past their lifetime.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The callback receives a track's start offset, seeks to it, closes the dialog and
            // then records which list triggered the change.
            val adapter = Adapter(requireContext()) { start ->
                fullScreenPlayerViewModel.seekTo(start, true)
                dismiss()
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "change_audio_track",
                        linkedMapOf<String, Any>(
                            "context" to "fullscreen_player_track_list",
                            "schema_version" to 1,
                        ),
                    ),
                )
            }
            playerTracksList.adapter = adapter
            // A click on the root layout closes the dialog.
            trackDialogRootLayout.setOnClickListener { dismiss() }
        }
    }

    class Adapter(context: Context, val onTrackSelected: (Long) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var tracks: List<AudioTrack> = emptyList()
        /**
         * -1 means no active track: no row is bold or selected, every row is activated and no
         * checkmark shows.
         */
        var activeTrackIndex = -1

        /**
         * Fonts are loaded once per adapter and may be null, in which case the TextView gets a
         * null typeface.
         */
        private val fontBold: Typeface? = ResourcesCompat.getFont(context, R.font.haffer_bold)
        private val fontNormal: Typeface? = ResourcesCompat.getFont(context, R.font.haffer_regular)

        override fun getItemCount(): Int = tracks.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder as ViewHolder) {
                // Rows are numbered from 1, so position 0 is shown as track 1.
                title.text = this.title.context
                    .getString(R.string.audioplayer_track, position + 1)
                title.typeface = if (position == activeTrackIndex) fontBold else fontNormal
                title.isSelected = position == activeTrackIndex
                // With five tracks and activeTrackIndex 2, rows 0–1 get checkmarks, row 2 is bold
                // and selected, and rows 3–4 are activated.
                title.isActivated = position > activeTrackIndex
                checkmark.setVisible(position < activeTrackIndex)
                // Every row except the last shows a separator.
                separator.setVisible(position < tracks.lastIndex)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val layout = R.layout.item_player_track
            val view = inflater.inflate(layout, parent, false)
            val viewHolder = ViewHolder(view)
            viewHolder.itemView.setOnClickListener {
                // The position is read at click time; if it is -1 or out of range, getOrNull
                // yields null and the click is ignored.
                val trackOffset = tracks.getOrNull(viewHolder.adapterPosition)?.start
                if (trackOffset != null) {
                    onTrackSelected.invoke(trackOffset)
                }
            }
            return viewHolder
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(com.telnetro.R.id.title)
        val checkmark: View = view.findViewById(R.id.checkmark)
        val separator: View = view.findViewById(R.id.separator)
    }
}
