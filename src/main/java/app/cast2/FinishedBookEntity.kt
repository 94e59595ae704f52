/*
 * Records which book was finished and the date it was finished.
 */
package app.cast2

import org.joda.time.DateTime

internal data class FinishedBookEntity (
  val bookId: Int,
  val finishedDate: DateTime
)
