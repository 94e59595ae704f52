/*
 * Builds a BookProgress through the reporter. When one is produced, it logs it and sends it, along
 * with the reporter's recentProgress, through its progress sender.
 */
package app.progress2

import app.audio.AudioAsset
import com.jalvolin.android.player.consumption.model.consumption.AudioConsumption
import timber.log.Timber

class ReportProgressAction(private val reporter: BookProgressReporter, private val progress: AudioConsumption?, private val audioAsset: AudioAsset?) {
    suspend operator fun invoke() {
        // progress!! throws NullPointerException when no consumption was given. A null asset just
        // means nothing is sent.
        reporter.reportProgress(progress!!, audioAsset)?.let {
            Timber.i("Created BookProgress: $it, sending it")
            reporter.progressSender.reportProgress(it, reporter.recentProgress)
        }
    }
}
