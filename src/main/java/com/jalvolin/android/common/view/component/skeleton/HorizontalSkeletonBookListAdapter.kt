/*
 * Supplies ten placeholder book cards. One card layout is inflated per holder, and pulse
 * animations start on its parts each time the holder is bound.
 */
package com.jalvolin.android.common.view.component.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R

class HorizontalSkeletonBookListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_book_card_skeleton, parent, false)
        return SkeletonViewHolder(view)
    }

    /**
     * Looks up the three card parts once per holder, so binding does not search the layout again.
     */
    class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val coverView: View = itemView.findViewById(R.id.cover)
        val titleView: View = itemView.findViewById(R.id.title)
        val authorView: View = itemView.findViewById(R.id.author)

        /**
         * Fades from full to half opacity over one second and back again, with no end, after the
         * given delay in milliseconds.
         */
        fun getPulseAnimation(offset: Long): Animation {
            val pulse = AlphaAnimation(1f, 0.5f)
            pulse.repeatMode = Animation.REVERSE
            pulse.repeatCount = Animation.INFINITE
            pulse.duration = 1000
            pulse.startOffset = offset
            return pulse
        }
    }

    /**
     * The count is fixed, so the list always shows ten cards whatever data exists.
     */
    override fun getItemCount(): Int = 10

    /**
     * Starting a new animation on every bind replaces any animation left on a recycled holder. The
     * offsets of 0, 400 and 800 ms stagger the title, author and cover.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SkeletonViewHolder).apply {
            titleView.startAnimation(getPulseAnimation(offset = 0))
            authorView.startAnimation(getPulseAnimation(offset = 400))
            coverView.startAnimation(getPulseAnimation(offset = 800))
        }
    }
}
