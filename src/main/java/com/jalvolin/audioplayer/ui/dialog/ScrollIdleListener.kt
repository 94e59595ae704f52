/*
 * Calls onScrollIdle 200 ms after a RecyclerView comes to rest. Only a change into idle from
 * another state schedules the call, so repeated idle reports are ignored.
 */
package com.jalvolin.audioplayer.ui.dialog

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView

abstract class ScrollIdleListener : RecyclerView.OnScrollListener() {
    /**
     * 0 equals SCROLL_STATE_IDLE, so the list counts as idle before any scroll.
     */
    private var oldState = 0

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE && oldState != RecyclerView.SCROLL_STATE_IDLE) {
            Handler().postDelayed(::onScrollIdle, SCROLL_DELAY_MILLIS)
        }

        oldState = newState
    }

    abstract fun onScrollIdle()

    companion object {
        private const val SCROLL_DELAY_MILLIS = 200L
    }
}
