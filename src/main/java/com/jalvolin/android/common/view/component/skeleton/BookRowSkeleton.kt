/*
 * Builds a placeholder book row from a layout and pulses its three text bars and its cover while
 * real content loads. Each part gets its own fading animation with a different start delay, so the
 * fade moves across the row instead of every part blinking together.
 */
package com.jalvolin.android.common.view.component.skeleton

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RelativeLayout
import com.jalvolin.android.R

class BookRowSkeleton(context: Context) : RelativeLayout(context) {

    val container: View

    init {
        LayoutInflater.from(context).inflate(R.layout.item_book_row_skeleton, this)
        container = findViewById(R.id.container)

        findViewById<View>(R.id.row1).startAnimation(createAnimation(offset = 0))
        findViewById<View>(R.id.row2).startAnimation(createAnimation(offset = 400))
        findViewById<View>(R.id.row3).startAnimation(createAnimation(offset = 800))
        findViewById<View>(R.id.cover).startAnimation(createAnimation(offset = 200))
    }

    /**
     * Fades from full to half opacity over one second, then back again, with no end; offset is a
     * delay in milliseconds before the first fade begins.
     */
    fun createAnimation(offset: Long): AlphaAnimation {
        val pulse = AlphaAnimation(1f, 0.5f)
        pulse.repeatMode = Animation.REVERSE
        pulse.repeatCount = Animation.INFINITE
        pulse.duration = 1000
        pulse.startOffset = offset
        return pulse
    }
}
