/*
 * Sets one background color on every spread-swipe and single-page-swipe renderer by replacing its
 * options with a copy, so other settings stay and other renderer kinds are untouched.
 */
package com.jalvolin.android.quanenex.telnetro.extensions

import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.Renderer

fun ReaderView.setRendererBackgroundColor(backgroundColor: String) {
    for (renderer in renderers) {
        if (renderer is Renderer.SpreadSwipe) {
            renderer.options = renderer.options.copy(backgroundColor = backgroundColor)
        } else if (renderer is Renderer.SinglePageSwipe) {
            renderer.options = renderer.options.copy(backgroundColor = backgroundColor)
        }
    }
}
