/*
 * Declares the calls a player makes to register a blocked-consumption listener, prepare an audio
 * asset, report chapter position and progress, and force consumption.
 */
package com.jalvolin.audioplayer.consumption

import com.jalvolin.audioplayer.client.ConsumptionBlockedListener
import com.jalvolin.audioplayer.ui.AudioAsset

interface AudioProgressReportingHandler {

    fun setConsumptionBlockedListener(listener: ConsumptionBlockedListener)

    fun prepareBookForConsumption(audioAsset: AudioAsset)

    fun progressChanged(
        chapterIndex: Int,
        progressPercent: Int,
        chapterPositionMS: Long,
        chapterDurationMS: Long
    )

    fun forceConsumption()
}
