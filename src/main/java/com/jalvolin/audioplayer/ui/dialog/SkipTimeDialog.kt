/*
 * A dialog fragment that lets the user choose a skip interval from a fixed list of seconds, shown
 * in a horizontal RecyclerView that snaps items into place. When the view is created, it reads the
 * stored interval from shared preferences, highlights the matching item and scrolls to it.
 * Clicking an item stores the new interval, passes it to the injected player, refreshes the two
 * binding labels, scrolls to the item and then dismisses the dialog. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.jalvolin.audioplayer.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.edit
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.jalvolin.android.R
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.databinding.DialogSkipTimeBinding
import com.jalvolin.audioplayer.ui.SeekTimeView

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SkipTimeDialog : Hilt_SkipTimeDialog() {

    companion object {
        /**
         * Adapter positions index straight into this list, so its order is the display order, and
         * indexOf on a value that is not in the list yields -1.
         */
        val SKIP_TIMES_SECONDS = listOf(15, 30, 60, 120, 300, 600, 1800)
    }

    private var _binding: DialogSkipTimeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; clearing the backing field in
     * onDestroyView stops the fragment from keeping the destroyed view hierarchy referenced.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var audioPlayer: JalvoLinAudioPlayer

    private val prefs: SharedPreferences by lazy {
        requireContext().getSharedPreferences("audiobook.prefs", Context.MODE_PRIVATE)
    }

    class SkipTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val circleTv: TextView = itemView.findViewById(R.id.btn_circle)
        val subtitleTv: TextView = itemView.findViewById(R.id.sub_title)
    }

    /**
     * index is the highlighted position, fixed when the adapter is built; onClick receives the
     * item's seconds, not its position.
     */
    class SkipTimeAdapter(
        var index: Int,
        private val onClick: (Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.round_text_button_with_bottom_text,
                parent,
                false,
            )
            val holder = SkipTimeViewHolder(view)
            view.setOnClickListener {
                // report the skip time of the clicked item
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onClick(SKIP_TIMES_SECONDS[position])
                }
            }
            return holder
        }

        override fun getItemCount(): Int = SKIP_TIMES_SECONDS.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as SkipTimeViewHolder
            val seekTime = SeekTimeView.create(SKIP_TIMES_SECONDS[position], vh.circleTv.context)
            with(vh.circleTv) {
                text = seekTime.value
                // Only the item at index is activated; with index -1, no item is highlighted.
                isActivated = position == index
            }
            vh.subtitleTv.text = seekTime.labelShort
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DialogSkipTimeBinding.inflate(inflater, container, false)
        this._binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 15 when nothing is stored; a stored value missing from the list makes pos
        // -1.
        val seekTime = prefs.getInt("seekTime", 15)
        val pos = SKIP_TIMES_SECONDS.indexOf(seekTime)
        val linearSnapHelper = LinearSnapHelper()
        with(binding) {
            setSkipTime(SeekTimeView.create(seekTime, view.context).toString())
            setSkipTimeLong(
                SeekTimeView.create(seekTime, view.context).run { value + " " + labelLong })

            skipTimeSelectionList.run {
                val context = context
                layoutManager = CenterLayoutManager(context)
                val skipTimeDialogOnClickFunction: (Int) -> Unit = { seekTime ->
                    // persist in store
                    prefs.edit {
                        // Same key that onViewCreated reads, so the next opening of the dialog
                        // starts on this choice.
                        putInt("seekTime", seekTime)
                    }

                    // Apply
                    audioPlayer.setSeekTime(seekTime)

                    // update
                    binding.setSkipTime(SeekTimeView.create(seekTime, view.context).toString())
                    binding.setSkipTimeLong(SeekTimeView.create(seekTime, view.context).run {
                        value + " " + labelLong
                    })

                    val newPos = SKIP_TIMES_SECONDS.indexOf(seekTime)

                    // scroll to item
                    smoothScrollToPosition(newPos)
                    val snapView = linearSnapHelper.findSnapView(layoutManager)
                    if (snapView != null &&
                        getChildAdapterPosition(snapView) == SKIP_TIMES_SECONDS.indexOf(seekTime)
                    ) {
                        // delay since smoothScrollToPosition is async
                        Handler().postDelayed({ dismiss() }, 200)
                    } else {
                        // This branch runs when the snapped view is not yet the chosen item,
                        // meaning the list is still scrolling, so dismissal waits for the listener
                        // to report that scrolling has stopped; the other branch, where the item
                        // is already snapped, dismisses after a fixed 200 ms delay.
                        addOnScrollListener(
                            object : ScrollIdleListener() {
                                override fun onScrollIdle() {
                                    dismiss()
                                }
                            },
                        )
                    }
                }
                // Built with the stored position; clicks do not update index, so the highlight
                // stays on that item while the dialog is open.
                adapter = SkipTimeAdapter(pos, skipTimeDialogOnClickFunction)

                linearSnapHelper.attachToRecyclerView(this)

                // The decoration needs the list's width, which is not final until layout, so setup
                // is deferred to the first layout change when layout is still pending.
                if (!isLaidOut || isLayoutRequested) {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?, left: Int, top: Int,
                            right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                            oldRight: Int, oldBottom: Int,
                        ) {
                            v?.let {
                                // Removed at once so the decoration is added only once, even if
                                // layout changes again.
                                it.removeOnLayoutChangeListener(this)
                                // The width of one item plus its margins on both sides; for
                                // example, a 48 px button with 4 px margins gives 56 px.
                                val paddingSize =
                                    resources.getDimensionPixelSize(R.dimen.round_button_size) +
                                        2 * resources.getDimensionPixelSize(R.dimen.default_margin_small)
                                val itemDecor = HorizontalCenteredItemDecoration(
                                    SKIP_TIMES_SECONDS.size,
                                    binding.skipTimeSelectionList.width,
                                    paddingSize,
                                )
                                addItemDecoration(itemDecor)
                                // Forces a rebind and relayout so the newly added offsets take
                                // effect on the visible items.
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    })
                } else {
                    val paddingSize =
                        resources.getDimensionPixelSize(R.dimen.round_button_size) +
                            2 * resources.getDimensionPixelSize(R.dimen.default_margin_small)
                    val itemDecor = HorizontalCenteredItemDecoration(
                        SKIP_TIMES_SECONDS.size,
                        binding.skipTimeSelectionList.width,
                        paddingSize,
                    )
                    addItemDecoration(itemDecor)
                    adapter?.notifyDataSetChanged()
                }
                // Runs on both paths so the list starts scrolled to the stored item.
                smoothScrollToPosition(pos)
            }
        }
    }
}
