package com.jalvolin.android.widget

import android.content.Context
import android.content.Intent

/**
 * Each notify method sends its broadcast to the widget provider and returns the Intent it sent.
 */
interface ConsumptionWidgetActions {
    fun hasActiveWidgets(context: Context): Boolean
    fun notifyConsumptionChanged(context: Context): Intent
    fun notifyPlayPauseChanged(context: Context, toPlaying: Boolean): Intent
    fun notifyLoadingState(context: Context, on: Boolean): Intent
}
