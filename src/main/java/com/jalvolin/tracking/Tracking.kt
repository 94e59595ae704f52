/*
 * Contract for analytics calls: recording the current screen for an activity and logging
 * categorized events.
 */
package com.jalvolin.tracking

import android.app.Activity

interface Tracking {
    fun setCurrentScreen(
        activity: Activity,
        screenName: String?,
        className: String?,
    )

    fun track(
        category: String?,
        action: String,
        label: String,
        value: Int,
    )
}
