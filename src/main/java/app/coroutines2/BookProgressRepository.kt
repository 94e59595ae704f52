/*
 * Reads every row of the progress table and turns each into a BookProgress, and deletes rows by
 * the storage reference ids of given progress entries. Both methods build a BookProgressCallable
 * around the DAO, with 1 for the read and 2 for the delete, and hand it with the DAO's owner to
 * Ee.b_2.
 */
package app.coroutines2

import D3.D_2
import D3.w_2
import android.os.CancellationSignal
import diagnostics.log
import logging.Logger
import progress.BookProgress
import reporting.Severity
import storage.BookProgressCallable
import storage.BookProgressDao
import app.background.BookProgressEntity

class BookProgressRepository(val bookProgressDao: BookProgressDao) {
    suspend fun getAllBookProgress(): List<BookProgress> {
        val query = D_2.c(0, "SELECT * FROM progress")
        val entities = Ee.b_2.B(
            bookProgressDao.owner as w_2,
            CancellationSignal(),
            BookProgressCallable(1, bookProgressDao, query),
        ) as Iterable<BookProgressEntity>
        // Each entity field is copied one-to-one, so an empty table yields an empty list.
        return entities.map {
            BookProgress(
                chapterToc = it.chapterToc,
                progressInBook = it.progressInBook,
                seconds = it.seconds,
                subtitleId = it.subtitleId,
                timestamp = it.timestamp,
                nonce = it.nonce,
                nonceUsed = it.nonceUsed,
                signatureForProgress = it.signatureForProgress,
                signatureForListening = it.signatureForListening,
                storageReferenceId = it.storageReferenceId,
                totalBookProgress = it.totalBookProgress,
                totalTextSource = it.totalTextSource,
            )
        }
    }

    suspend fun deleteByStorageReferenceIds(bookProgresses: List<BookProgress>) {
        // A missing id is only logged, once per call, and not thrown, so the delete still runs for
        // the others.
        if (bookProgresses.any { it.storageReferenceId == null }) {
            Logger.log(Severity.Critical, "No storageReferenceId set for BookProgress")
        }
        // Entries without an id are dropped here; for three entries with one null id, two ids are
        // passed on, and with all ids null an empty list is passed.
        val storageReferenceIds = bookProgresses.mapNotNull { it.storageReferenceId }
        Ee.b_2.C(
            bookProgressDao.owner as w_2,
            BookProgressCallable(2, bookProgressDao, storageReferenceIds),
        )
    }
}
