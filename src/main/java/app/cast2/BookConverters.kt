/*
 * Converts stored text back into domain values: format names into Book.Edition.Format, and ISO
 * date text into a Joda DateTime through DateTime.parse.
 */
package app.cast2

import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

class BookConverters {
  companion object {
    @JvmStatic
    fun toBookFormat(value: String): Book.Edition.Format {
      // Matching is exact and case-sensitive; any other string throws.
      return when (value) {
        "Ebook" -> Book.Edition.Format.Ebook
        "AudioBook" -> Book.Edition.Format.AudioBook
        else -> throw IllegalArgumentException("Unknown book format: [$value]. Have you missed a migration?")
      }
    }

    @JvmStatic
    fun toModel(value: String): DateTime = DateTime.parse(value)
  }
}
