/*
 * Builds the SQL text and binds the values for inserting one row into one of four tables, chosen
 * by the kind given at construction. b() returns the statement text for that kind, and d() binds
 * an entity's fields to the same 1-based placeholders. Both switch on the same field, so column
 * order in b() and index order in d() must change together. The progress insert aborts on
 * conflict, while the other three replace any conflicting row.
 */
package app.background

import D3.j_2
import D3.w_2
import app.cast2.FinishedBookEntry
import app.cast2.SavedBookEntity
import app.download5.DownloadFileEntity
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadError.UserSubscription.Reason

class DownloadInsertAdapter : j_2 {
    // 0: progress, 1: finished books, 2: saved books, otherwise: download files
    val kind: Int
    val owner: Any

    /**
     * The database goes to the superclass; owner is only stored.
     */
    constructor(owner: Any, database: w_2, kind: Int) : super(database) {
        this.kind = kind
        this.owner = owner
    }

    override fun b(): String {
        return when (this.kind) {
            // nullif(?, 0) turns a bound id of 0 into NULL, so a new progress row can be bound
            // with id 0. OR ABORT makes a conflicting row fail the statement instead of replacing
            // it.
            0 -> "INSERT OR ABORT INTO `progress` (`id`,`book_id`,`audio_position`,`bookmark`,`format`,`isbn`,`session_start_time`,`current_progress`,`start_progress`,`timestamp`,`is_edition_owned`,`period_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `finished_books` (`book_id`,`finish_date`) VALUES (?,?)"
            2 -> "INSERT OR REPLACE INTO `saved_books` (`book_id`,`latest_update`) VALUES (?,?)"
            else -> "INSERT OR REPLACE INTO `download_file` (`isbn`,`file_name`,`type`,`bypass_queue`,`queued_timestamp`,`progress`,`file_size`,`error`) VALUES (?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * The entity is cast to the type that matches kind, so passing another type throws
     * ClassCastException. Indexes are 1-based and follow the column list returned by b().
     */
    override fun d(statement: I3.j_2, entity: Any) {
        when (this.kind) {
            0 -> {
                val bookProgressEntity = entity as BookProgressEntity
                statement.B(1, bookProgressEntity.id)
                statement.B(2, bookProgressEntity.bookId)
                val audioPosition = bookProgressEntity.getAudioPosition()
                // A missing position is bound as SQL NULL through P. Otherwise it is widened to
                // Long, so position 1500 is stored as the integer 1500.
                if (audioPosition == null) {
                    statement.P(3)
                } else {
                    statement.B(3, audioPosition.toLong())
                }
                val eBookPosition = bookProgressEntity.getEBookPosition()
                if (eBookPosition == null) {
                    statement.P(4)
                } else {
                    statement.k(4, eBookPosition)
                }
                val format = bookProgressEntity.getFormat()
                // The format is stored as text chosen by ordinal, for example ordinal 1 gives
                // "audioBookDownload". An ordinal of 3 or more throws, so a new format value needs
                // a branch here.
                val name: String = when (format.ordinal) {
                    0 -> "audioBookStreaming"
                    1 -> "audioBookDownload"
                    2 -> "ebookDownload"
                    else -> throw NoWhenBranchMatchedException()
                }
                statement.k(5, name)
                statement.k(6, bookProgressEntity.getIsbn())
                // Timestamps are stored as their toString() text, not as numbers.
                statement.k(7, bookProgressEntity.getSessionStartTimestamp().toString())
                // O takes the value first and the index second, the reverse of B and k.
                statement.O(bookProgressEntity.getCurrentProgress(), 8)
                statement.O(bookProgressEntity.getStartProgress(), 9)
                statement.k(10, bookProgressEntity.getTimestamp().toString())
                // The boolean becomes 1 or 0, because the column is bound as an integer.
                statement.B(
                    11, (if (bookProgressEntity.isEditionOwned()) 1 else 0).toLong()
                )
                val periodId = bookProgressEntity.getPeriodId()
                if (periodId == null) {
                    statement.P(12)
                } else {
                    statement.B(12, periodId.toLong())
                }
            }
            1 -> {
                val finishedBookEntry = entity as FinishedBookEntry
                statement.B(1, finishedBookEntry.getBookId())
                // The finish date is bound as text from toString(); with OR REPLACE, a second
                // insert with the same key overwrites the first.
                statement.k(2, finishedBookEntry.getFinishedDate().toString())
            }
            2 -> {
                val savedBookEntity = entity as SavedBookEntity
                statement.B(1, savedBookEntity.getBookId())
                statement.k(2, savedBookEntity.getLatestUpdate().toString())
            }
            else -> {
                val downloadFileEntity = entity as DownloadFileEntity
                statement.k(1, downloadFileEntity.getIsbn())
                statement.k(2, downloadFileEntity.getFileName())
                val type = downloadFileEntity.getType()
                // A null type is stored as NULL; otherwise the enum constant's name is stored.
                if (type == null) {
                    statement.P(3)
                } else {
                    statement.k(3, type.name)
                }
                statement.B(
                    4, (if (downloadFileEntity.getBypassQueue()) 1 else 0).toLong()
                )
                statement.B(5, downloadFileEntity.getQueuedTimestamp())
                statement.B(6, downloadFileEntity.getProgress().toLong())
                statement.B(7, downloadFileEntity.getFileSize())
                val error = downloadFileEntity.getError()
                // A null error becomes NULL. Each subscription reason is stored under its own name
                // except InactiveSubscription, which is written as "UserSubscription", so code
                // reading this column must map it back the same way.
                val value: String? = when (error) {
                    DownloadError.Fatal -> "Fatal"
                    DownloadError.OutOfSpace -> "OutOfSpace"
                    DownloadError.Temporary -> "Temporary"
                    is DownloadError.UserSubscription -> {
                        when (error.reason) {
                            Reason.DeviceLimitReached -> "DeviceLimitReached"
                            Reason.InactiveProfile -> "InactiveProfile"
                            Reason.InactiveSubscription -> "UserSubscription"
                            Reason.ValneRioReached -> "ValneRioReached"
                            Reason.LicenseLimitReached -> "LicenseLimitReached"
                        }
                    }
                    null -> null
                }
                if (value == null) {
                    statement.P(8)
                } else {
                    statement.k(8, value)
                }
            }
        }
    }
}
