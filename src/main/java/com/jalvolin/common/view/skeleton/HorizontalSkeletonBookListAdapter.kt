/*
 * Supplies a fixed set of placeholder book cards whose title, author and cover views pulse in
 * opacity. onCreateViewHolder inflates the card layout and wraps it in SkeletonViewHolder.
 * onBindViewHolder asks that holder for one pulse animation per view, each with its own start
 * delay.
 */
package com.jalvolin.common.view.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R

class HorizontalSkeletonBookListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_book_card_skeleton, parent, false)
        return SkeletonViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 10 // Number of skeleton items to show
    }

    /**
     * The cast always succeeds here because onCreateViewHolder only ever creates
     * SkeletonViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Start animations with different delays for a cascade effect
        val skeletonHolder = holder as SkeletonViewHolder

        skeletonHolder.titleView.startAnimation(skeletonHolder.getPulseAnimation(0))
        // The 400 ms and 800 ms offsets stagger the three views, so the author starts 400 ms after
        // the title and the cover 800 ms after it.
        skeletonHolder.authorView.startAnimation(skeletonHolder.getPulseAnimation(400))
        skeletonHolder.coverView.startAnimation(skeletonHolder.getPulseAnimation(800))
    }

    class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The card layout must contain views with these ids, or building the holder fails when the
         * missing view is assigned to the non-null field.
         */
        val titleView: View = itemView.findViewById(R.id.title)
        val authorView: View = itemView.findViewById(R.id.author)
        val coverView: View = itemView.findViewById(R.id.cover) // Cover view

        /**
         * Each call builds a new animation, so every view runs its own independent instance.
         */
        fun getPulseAnimation(offset: Long): Animation {
            return AlphaAnimation(1.0f, 0.5f).apply {
                // With REVERSE and INFINITE, alpha goes from 1.0 to 0.5 and back without end, and
                // each leg takes 1000 ms, so one full pulse lasts 2 s.
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
                duration = 1000 // 1 second
                startOffset = offset
            }
        }
    }
}
