package com.jalvolin.android.widget

import android.content.Context
import android.content.Intent

/**
 * Each method only builds an Intent for the caller to send.
 */
interface ConsumptionWidgetActions {
    fun notifyConsumptionChanged(context: Context): Intent
    fun notifyPlayPauseChanged(context: Context, toPlaying: Boolean): Intent
    fun notifyLoadingState(context: Context, on: Boolean): Intent
}
