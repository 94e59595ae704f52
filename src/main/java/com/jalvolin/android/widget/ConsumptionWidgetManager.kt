/*
 * Declares the widget controller's contract for monitoring, launching the app, reading current
 * consumption and handling consume clicks.
 */
package com.jalvolin.android.widget

import android.content.Context

interface ConsumptionWidgetManager {
    fun startMonitorFlows()
    fun cancelAllJobs()
    fun startApp(context: Context)
    suspend fun fetchCurrentConsumption(): CurrentConsumption
    fun handleConsumeClicked(context: Context)
}
