/*
 * Reads the first stored skip-time options, using the defaults when that value is null or the flow
 * emits nothing, then applies forward and then backward through skip.
 */
package app.audioplayer

import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun AudioPlayerController.applySkipTimeOptions() {
    val savedOptions: AudioPlayerSkipTimeOptions? = settingsRepository.skipTimeOptions.firstOrNull()
    val options: AudioPlayerSkipTimeOptions = savedOptions ?: AudioPlayerSkipTimeOptions.DEFAULT
    skip(skipTimeAction = options.forward)
    skip(skipTimeAction = options.backward)
}
