/*
 * Total page count with the start and end indices of the visible range.
 */
package com.jalvolin.android.quanenex.models

data class PageInfo(
  val totalNumberOfPagesInBook: Int,
  val visibleRangeStartPageIndex: Int,
  val visibleRangeEndPageIndex: Int,
)
