/*
 * Models three save states, only the last carrying an integer reading progress.
 */
package com.jalvolin.contextmenu.model

internal sealed class SaveStatus {
  object NotSaved : SaveStatus()
  object Saved : SaveStatus()
  data class SavedWithProgress(val userReadingProgress: Int) : SaveStatus()
}
