/*
 * Holds one book's bookmark row: last update time, last format, and nullable positions and
 * progress.
 */
package app.cast2

import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

internal data class BookmarkEntity(
  val bookId: Int,
  val latestUpdate: DateTime,
  val latestFormat: Book.Edition.Format,
  val ebookPosition: String?,
  val audioBookPosition: Int?,
  val progress: Double?
)
