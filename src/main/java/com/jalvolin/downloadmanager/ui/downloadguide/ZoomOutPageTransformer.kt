package com.jalvolin.downloadmanager.ui.downloadguide

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.max

/**
 * Pages in [-1,1] shrink to at most 85% scale and fade to 50% alpha; pages further out are only
 * hidden, so they keep their last scale and translation.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth: Int = view.getWidth()
        val pageHeight: Int = view.getHeight()
        if (position < -1) { // [-Infinity,-1)
// This page is way off-screen to the left.
            view.setAlpha(0f)
        } else if (position <= 1) { // [-1,1]
// Modify the default slide transition to shrink the page as well
            val scaleFactor = max(MIN_SCALE, 1 - abs(position))
            // Example: position 0.1 gives scale 0.9 and alpha about 0.67, while |position| ≥ 0.15
            // stays at 0.85 and 0.5.
            val vertMargin: Float = (pageHeight * (1 - scaleFactor)) / 2
            val horzMargin: Float = (pageWidth * (1 - scaleFactor)) / 2
            // Left pages shift right and right pages shift left, offsetting the gap left
            // by the shrink.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2)
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2)
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor)
            view.setScaleY(scaleFactor)
            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
        } else { // (1,+Infinity]
// This page is way off-screen to the right.
            view.setAlpha(0f)
        }
    }

    companion object {
        private val MIN_SCALE = 0.85f
        private val MIN_ALPHA = 0.5f
    }
}
