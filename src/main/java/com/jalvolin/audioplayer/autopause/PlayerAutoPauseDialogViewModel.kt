/*
 * Holds an AudioPlayer and an AnalyticsTracker as public properties and adds no behaviour.
 */
package com.jalvolin.audioplayer.autopause

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import com.jalvolin.audioplayer.client.AudioPlayer

class PlayerAutoPauseDialogViewModel(
    val audioPlayer: AudioPlayer,
    val tracker: AnalyticsTracker,
) : ViewModel()
