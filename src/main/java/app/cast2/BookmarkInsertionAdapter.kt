/*
 * Writes a BookmarkEntity into the bookmarks table with an insert-or-replace statement, so SQLite
 * replaces a row that clashes on a unique key rather than rejecting it. b() supplies the SQL, and
 * d() fills its six placeholders in the same order as the column list.
 */
package app.cast2

import D3.j_2
import D3.w_2
import com.jalvolin.domainmodels.Book

internal class BookmarkInsertionAdapter(
  val database: DalroRelManager,
  appDatabase: w_2,
) : j_2<BookmarkEntity>(appDatabase) {
  override fun b(): String = "INSERT OR REPLACE INTO `bookmarks` (`book_id`,`latest_update`,`latest_format`,`ebook_position`,`audiobook_position`,`progress`) VALUES (?,?,?,?,?,?)"

  override fun d(statement: I3.j_2, entity: BookmarkEntity) {
    statement.B(1, entity.bookId.toLong())
    // Stored as DateTime.toString() ISO text, the form that DateTime.parse in
    // BookConverters.toModel accepts.
    statement.k(2, with(database) { entity.latestUpdate.toString() })
    statement.k(3, with(database) {
      // These strings must match toBookFormat exactly, or reading the row back throws; a new
      // Format value also makes this when incomplete.
      when (entity.latestFormat) {
        Book.Edition.Format.Ebook -> "Ebook"
        Book.Edition.Format.AudioBook -> "AudioBook"
      }
    })
    // Null and non-null values for columns 4 to 6 go through different statement calls at the same
    // index.
    val _tmpEbookPosition = entity.ebookPosition
    if (_tmpEbookPosition == null) {
      statement.P(4)
    } else {
      statement.k(4, _tmpEbookPosition)
    }
    val _tmpAudioBookPosition = entity.audioBookPosition
    if (_tmpAudioBookPosition == null) {
      statement.P(5)
    } else {
      statement.B(5, _tmpAudioBookPosition.toLong())
    }
    val _tmpProgress = entity.progress
    if (_tmpProgress == null) {
      statement.P(6)
    } else {
      statement.O(_tmpProgress, 6)
    }
  }
}
