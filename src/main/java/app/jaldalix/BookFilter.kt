/*
 * Holds one filter option with its count, selection time and lock flag.
 */
package app.jaldalix

import org.joda.time.DateTime

data class BookFilter(
  val count: Int,
  val displayName: String,
  val value: String,
  val isSelected: Boolean,
  val selectedAt: DateTime?,
  val isLocked: Boolean,
)
