/*
 * Which of a book's two formats the user owns, if any.
 */
package com.jalvolin.domainmodels.userbookstate

enum class OwnedEditions {
  Ebook,
  AudioBook,
  Both,
  None,
}
