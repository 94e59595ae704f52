/*
 * Builds fake audiobook-streaming progress records for four consumptions, taken in order, and
 * uploads them in one batch. The caller's progressToSend counter is shared across all books and
 * keeps its updated value after return, so it caps the total over every book.
 */
package app.developersettings

import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.ProgressDTO
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

internal suspend fun progressBatchSender(
    host: DeveloperSettingsViewModel,
    dev2: FakeConsumption,
    dev3: FakeConsumption,
    dev4: FakeConsumption,
    dev5: FakeConsumption,
    progressToSend: Ref.IntRef,
    maxProgressesToSend: Int,
    progressStep: Int,
) {
    val payloads = ArrayList<ProgressDTO>()
    // Steps through each book until its end or until enough progress has been queued
    for (consumption in listOf(dev2, dev3, dev4, dev5)) {
        var progress = 0
        // Because the check runs before the step is added, the last segment can pass the book's
        // end. For example, length 100 and step 30 give 0–30, 30–60, 60–90 and 90–120, ending at
        // 1.2.
        while (progress.toLong() <= consumption.bookLengthInSeconds &&
            progressToSend.element < maxProgressesToSend
        ) {
            val length = consumption.bookLengthInSeconds.toDouble()
            val startPercent = progress / length
            progress += progressStep
            val item =
                ProgressDTO(
                    consumption.isbn,
                    consumption.bookId,
                    startPercent,
                    progress / length,
                    progress,
                    BookConsumingFormat.AudioBookStreaming,
                    DateTime.now(),
                    DateTime.now(),
                )
            // The counter grows by progressStep, not by one per record.
            progressToSend.element += progressStep
            payloads.add(item)
        }
    }
    if (payloads.isNotEmpty()) {
        host.legacyJalvolinApi.uploadProgress(payloads)
    } else {
        host.showToast("Could not create enough progresses to send")
    }
}
