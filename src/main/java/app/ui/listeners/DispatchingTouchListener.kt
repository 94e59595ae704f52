/*
 * Handles touches in one of three ways chosen by kind. 0 dismisses the holder's popup and clears
 * it, 1 passes the event to the fragment, and any other value tracks repeat taps on an ItemHolder.
 */
package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import app.state.TypedHolder
import app.ui.holders.ItemHolder
import app.ui.popup.BrareToPromptClickListener
import com.braze.ui.BrazeFeedFragment

class DispatchingTouchListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val holder = target as TypedHolder
                (holder.delegate as BrareToPromptClickListener?)?.dismiss()
                holder.delegate = null
                false
            }
            1 -> BrazeFeedFragment.p(target as BrazeFeedFragment, view, motionEvent)
            else -> {
                val holder = target as ItemHolder
                // Only ACTION_UP counts, and the event is never consumed.
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    val elapsed = System.currentTimeMillis() - holder.lastTapTime
                    // A tap more than 300 ms after the previous one is not a repeat tap
                    if (elapsed !in 0L..300L) {
                        holder.isRepeatTap = false
                    }
                    holder.onTap()
                    holder.isRepeatTap = true
                    holder.lastTapTime = System.currentTimeMillis()
                }
                false
            }
        }
    }
}
