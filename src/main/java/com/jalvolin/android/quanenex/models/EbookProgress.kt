/*
 * Reading progress for one book: identifiers, bookmark string, start and end values.
 */
package com.jalvolin.android.quanenex.models

data class EbookProgress(
  val bookId: Int,
  val isbn: String,
  val bookmarkString: String,
  val startProgress: Double,
  val endProgress: Double,
)
