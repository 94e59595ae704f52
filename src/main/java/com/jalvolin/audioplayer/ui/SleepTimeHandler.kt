/*
 * Mirrors the sleep timer state on the sleep button. While the timer is active, it shows the
 * remaining time as a duration string and adds that string to the content description. When the
 * timer is inactive, it clears the text, deactivates the button and uses the bare description.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.audioplayer.sleeptimer.SleepTime
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.extensions.safeSetContentDescription
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SleepTimeHandler(
    private val fragment: FullScreenPlayerFragment,
    private val sleepTimerContentDesc: String
) : (SleepTime) -> Unit {

    override fun invoke(sleepTime: SleepTime) {
        Timber.d("SleepTime changed: %s", sleepTime)
        with(fragment.binding) {
            if (sleepTime.isActive) {
                // toSeconds truncates, so adding one rounds the display up: 59,400 ms becomes 59 +
                // 1 = 60 seconds, and 400 ms still shows 1 second.
                sleepTime.remainingTime
                    .let { TimeUnit.MILLISECONDS.toSeconds(it) + 1 } // Always 1 second ahead
                    .let { TimeFormatter.secondsToDurationString(it) }
                    .also { sleepTimerText ->
                        if (this.sleepTimerText != sleepTimerText) {
                            // Only update when the displayed text changes
                            this.sleepTimerText = sleepTimerText
                            audioPlayerSleepButton.isActivated = true
                            fragment.binding.audioPlayerSleepButton.safeSetContentDescription(
                                sleepTimerContentDesc,
                                sleepTimerText
                            )
                        }
                    }
            } else {
                sleepTimerText = null
                audioPlayerSleepButton.isActivated = false
                fragment.binding.audioPlayerSleepButton.safeSetContentDescription(sleepTimerContentDesc)
            }
        }
    }
}
