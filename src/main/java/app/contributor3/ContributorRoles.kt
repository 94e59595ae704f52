/*
 * Maps contributor role code strings onto Book.Contributor.Role values.
 */
package app.contributor3

import com.jalvolin.domainmodels.Book

/**
 * Matching is exact and case-sensitive, so any other string, including an empty one, falls through
 * to Role.Unknown.
 */
fun String.parseRole() = when (this) {
  "bb-author" -> Book.Contributor.Role.Author
  "bb-coverartist" -> Book.Contributor.Role.CoverArtist
  "bb-narrator" -> Book.Contributor.Role.Narrator
  "bb-translator" -> Book.Contributor.Role.Translator
  "bb-illustrator" -> Book.Contributor.Role.Illustrator
  "bb-editor" -> Book.Contributor.Role.Editor
  else -> Book.Contributor.Role.Unknown
}
