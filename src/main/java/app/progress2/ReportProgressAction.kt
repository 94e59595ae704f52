package app.progress2

import app.audio.AudioAsset
import app.audio2.AudioConsumption
import app.logger.Logger2

class ReportProgressAction(private val reporter: BookProgressReporter, private val progress: AudioConsumption?, private val audioAsset: AudioAsset?) {
    suspend operator fun invoke() {
        // Throws if progress is null; when no BookProgress is built, nothing is sent.
        reporter.reportProgress(progress!!, audioAsset)?.let {
            Logger2.info("Created BookProgress: $it, sending it")
            reporter.progressSender.reportProgress(it, reporter.recentProgress)
        }
    }
}
