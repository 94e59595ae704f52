/*
 * Shows a Balloon tooltip above or below an anchor view, building a new Balloon from a shared
 * builder on each show call. Display waits for the anchor's layout if needed, and an optional
 * anchor touch listener dismisses the hint.
 */
package com.jalvolin.hints.ui

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon

class UserHint(
    val internalBuilder: Balloon.Builder,
    private val ignorePadding: Boolean,
    private val dismissOnAnchorClick: Boolean
) {

    private var internalHint: Balloon? = null

    @SuppressLint("ClickableViewAccessibility")
    fun show(
        view: View,
        lifecycleOwner: LifecycleOwner,
        gravity: Int
    ) {
        internalBuilder.lifecycleOwner = lifecycleOwner
        // The arrow points from the hint toward the anchor; any other gravity leaves the builder's
        // previous orientation unchanged.
        when (gravity) {
            Gravity.TOP -> {
                internalBuilder.arrowOrientation = ArrowOrientation.BOTTOM
            }
            Gravity.BOTTOM -> {
                internalBuilder.arrowOrientation = ArrowOrientation.TOP
            }
        }
        // The builder is mutated in place, so lifecycle owner and arrow orientation from an
        // earlier call carry over, and internalHint is replaced by the new Balloon.
        internalHint = internalBuilder.build()
        // With ignorePadding the hint is pulled into the anchor's padding, e.g. paddingBottom 16
        // gives yOffset -16 below, moving it 16 px up.
        val yOffset = when (gravity) {
            Gravity.TOP -> if (ignorePadding) view.paddingTop else 0
            Gravity.BOTTOM -> if (ignorePadding) -view.paddingBottom else 0
            else -> 0
        }
        // Balloon positions from the anchor's measured bounds, so showing waits until a layout
        // pass has finished.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            when (gravity) {
                Gravity.TOP -> internalHint?.showAlignTop(view, 0, yOffset)
                Gravity.BOTTOM -> internalHint?.showAlignBottom(view, 0, yOffset)
            }
        } else {
            // Show the hint once the anchor has been laid out
            view.addOnLayoutChangeListener(object : android.view.View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: android.view.View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first so the hint is shown only on the first layout change.
                    v.removeOnLayoutChangeListener(this)
                    when (gravity) {
                        Gravity.TOP -> internalHint?.showAlignTop(view, 0, yOffset)
                        Gravity.BOTTOM -> internalHint?.showAlignBottom(
                            view,
                            0,
                            yOffset
                        )
                    }
                }
            })
        }
        if (dismissOnAnchorClick) {
            view.setOnTouchListener { _: View, _: MotionEvent ->
                internalHint?.dismiss()
                internalHint = null
                // Returning false leaves the touch unconsumed, so the anchor's own click handling
                // still runs.
                false
            }
        }
    }

    fun showBelow(view: View, parent: Fragment) {
        show(view, parent.viewLifecycleOwner, Gravity.BOTTOM)
    }

}
