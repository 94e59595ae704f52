/*
 * Starts the opening of the cover: when the animation begins, it hides the anchor image and shows
 * the fullscreen cover, so only one copy is visible.
 */
package com.jalvolin.android.bookdetails

import android.view.View
import android.view.animation.Animation

class ShowFullscreenCoverListener(
    private val helper: FullScreenCoverHelper
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        helper.anchorView.visibility = View.INVISIBLE;
        helper.fullScreenCover.visibility = View.VISIBLE;
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
