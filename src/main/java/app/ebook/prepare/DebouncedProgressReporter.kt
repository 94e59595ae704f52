/*
 * Waits two seconds, then builds a BookProgress from the input, the owner's session start time,
 * the owner's bookmark store and the current user's period id, and sends it through the owner's
 * progress reporter with the callback.
 */
package app.ebook.prepare

import app.reader.state.EbookProgress
import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.getPeriodId
import kotlinx.coroutines.delay
import org.joda.time.DateTime
import progress.BookProgress
import progress.DownloadType
import user.UserRepositoryImpl
import vh.d_2

class DebouncedProgressReporter(
    private val owner: EbookProgressSynchronizer,
    private val progressInput: EbookProgress,
    private val callback: (BookProgress) -> Unit,
) {
    suspend fun report() {
        d_2.a.b("debounceProgressReportJob launched")
        // delay is cancellable, so cancelling this coroutine during the wait ends it here without
        // reporting anything.
        delay(2000L)
        d_2.a.b("debounceProgressReportJob will call fireReportEbookProgress")
        // Cleared only after the wait, so owner.job stays set while a report is still pending.
        owner.job = null
        val synchRepository = owner.syncRepository
        val sessionStart = owner.sessionStartTime
        val needsSynch = owner.bookmarkStore.fetchSynch(progressInput.bookmarkString)
        val user: User? = (owner.userProvider as UserRepositoryImpl).currentUser.get()
        // periodId stays null when there is no current user.
        val periodId = user?.getPeriodId()
        // The timestamp is taken after the delay, so it is at least two seconds later than the
        // start of report; sessionStart is whatever the owner holds at this moment.
        val progress = BookProgress(
            progressInput.bookId,
            null,
            progressInput.isbn,
            DownloadType.EbookDownload,
            progressInput.bookmarkString,
            sessionStart,
            progressInput.endProgress,
            progressInput.startProgress,
            DateTime.now(),
            null,
            needsSynch,
            periodId,
        )
        synchRepository.reportProgress(progress, callback)
    }
}
