/*
 * Finishes closing the cover: once the animation ends, it hides the fullscreen image and its
 * container and makes endView visible again.
 */
package com.jalvolin.android.bookdetails

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

class HideFullscreenCoverListener(
    private val helper: FullScreenCoverHelper,
    private val container: View,
    private val endView: ImageView
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    /**
     * The swap waits until the end so the shrinking image stays on screen throughout the
     * animation, and the anchor appears only once that image is gone.
     */
    override fun onAnimationEnd(animation: Animation) {
        helper.fullScreenCover.visibility = View.INVISIBLE;
        container.visibility = View.INVISIBLE;
        endView.visibility = View.VISIBLE;
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
