/*
 * Sends the frames of a ValueAnimator to one of three targets, chosen by an integer type code.
 * Type 0 drives a gauge's progress, type 1 sets an alpha, and any other type invalidates a parent
 * view. The caller must pair each code with a target of the matching class.
 */
package app.ui.feedback

import android.animation.ValueAnimator
import android.view.View
import com.jalvolin.common.view.GaugeArcView
import app.webview.resource.m_2
import m.L_2
import me.h_2

class AnimationUpdateListener(
    private val target: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * This secondary constructor always uses type 2, so the call ends up in the else branch.
     */
    constructor(listener: m_2, view: View) : this(listener, 2)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // If the type code does not match the target's class, the cast throws ClassCastException
        // on the first frame.
        when (type) {
            0 -> {
                val gauge = target as GaugeArcView
                // The animator must produce Float values, for example one built with ofFloat, or
                // this cast fails.
                gauge.progress = animation.getAnimatedValue() as Float
                // Setting progress alone does not redraw the gauge, so invalidate is needed to
                // show the new value.
                gauge.invalidate()
            }
            1 -> {
                val holder = target as h_2
                holder.d.setAlpha(animation.getAnimatedValue() as Float)
            }
            else -> {
                // Every type other than 0 or 1 ends up here.
                val holder = (target as m_2).b as L_2
                (holder.d.getParent() as View).invalidate()
            }
        }
    }
}
