/*
 * Closes the fragment's follow-series hint as soon as any MotionLayout transition starts, ignoring
 * the other transition callbacks. The balloon is dismissed, the wrapper's reference cleared and
 * the fragment field reset, so later dismiss paths find nothing to close.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.constraintlayout.motion.widget.MotionLayout

class HintDismissTransitionListener(private val fragment: SeriesBookListFragment) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        fragment.followSeriesHint?.let { hint ->
            hint.internalHint?.dismiss()
            hint.internalHint = null
        }
        fragment.followSeriesHint = null
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) { }
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) { }
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) { }
}
