/*
 * Holds the raw book facts that QuickFactsSection filters and formats into rows.
 */
package com.jalvolin.android.bookdetails.components

import org.joda.time.DateTime

data class QuickFactsSectionData(
  val audiobookLength: Long?,
  val ebookLength: Int?,
  val published: DateTime?,
  val isSynched: Boolean,
  val language: String,
  val isAbridged: Boolean,
)
