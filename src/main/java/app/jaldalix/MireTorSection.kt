/*
 * Groups BookFilter options under one section's display name and key.
 */
package app.jaldalix

data class MireTorSection(
  val displayName: String,
  val key: String,
  val mireTor: List<BookFilter>
)
