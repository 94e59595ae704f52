/*
 * On click, shrinks and moves the fullscreen cover back over the anchor image while fading the
 * dark background. HideFullscreenCoverListener then swaps visibility at the end. The tracking
 * event is sent on every click.
 */
package com.jalvolin.android.bookdetails

import android.graphics.Rect
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.jalvolin.android.R
import com.jalvolin.android.common.util.imageutil.ImageUtils
import com.jalvolin.domainmodels.Book
import kotlin.math.min

class ShowFullscreenCoverClickListener(
    private val helper: FullScreenCoverHelper,
    private val startRect: Rect,
    private val startRectFS: Rect,
    private val book: Book
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val container = helper.container;
        val anchorView = helper.anchorView;
        val startRect = this.startRect;
        val startRectFS = this.startRectFS;

        helper.fullScreenShown = false;

        val duration = 400L;
        // Passing true makes the scale and translate animations share the AnticipateOvershoot
        // interpolator and the 400 ms duration.
        val s = AnimationSet(true);
        s.interpolator = AnticipateOvershootInterpolator();
        s.duration = duration;

        val finalRect = ImageUtils.getBitmapPositionInsideImageView(helper.fullScreenCover)
        val currentRect = ImageUtils.getBitmapPositionInsideImageView(anchorView)

        val diffWidth = currentRect.width().div(finalRect.width());
        val diffHeight = currentRect.height().div(finalRect.height());

        // Taking the smaller ratio keeps the scaled bitmap inside the anchor's bitmap on both
        // axes. For example, an anchor of 200×300 and a fullscreen bitmap of 800×1000 give 0.25
        // and 0.3, so the factor is 0.25.
        val diffFactor = min(diffWidth, diffHeight);

        // The pivot is (0, 0), so scaling happens about the view's top-left corner.
        s.addAnimation(
            ScaleAnimation(
                1f,
                diffFactor,
                1f,
                diffFactor,
                0f,
                0f
            )
        );

        // Scaling about the top-left also shrinks the bitmap's left offset. For example, a left of
        // 100 at factor 0.25 ends up at 25, and toX subtracts that amount.
        val scaleLeft = finalRect.left * diffFactor;

        val toX = startRect.left + currentRect.left - scaleLeft;
        val scaledToY = startRect.top + currentRect.top;
        // The translation's y target is the negative of this gap. For example, startRectFS.top 500
        // and scaledToY 120 give 380, so the cover moves up by 380.
        val diffY = startRectFS.top - scaledToY;

        val t = TranslateAnimation(
            0f,
            toX,
            0f,
            -(diffY)
        );
        s.addAnimation(t);

        s.setAnimationListener(HideFullscreenCoverListener(helper, container, anchorView));

        // Cancels any animation still running on the cover before the new set is attached and
        // started.
        helper.fullScreenCover.clearAnimation();
        helper.fullScreenCover.animation = s;

        // The background fade runs in parallel over the same duration, but uses a linear
        // interpolator.
        container.findViewById<View>(R.id.cover_dark_background).animate().alpha(0f)
            .setDuration(duration).setInterpolator(LinearInterpolator()).start();
        s.startNow();

        helper.trackFullScreenCoverEvent(book)
    }
}
