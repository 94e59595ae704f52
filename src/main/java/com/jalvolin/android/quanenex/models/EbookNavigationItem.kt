/*
 * Pairs an integer id and a title with a locator.
 */
package com.jalvolin.android.quanenex.models

import com.telnetro.core.locator.SimpleLocatorData

data class EbookNavigationItem(
  val id: Int,
  val title: String,
  val locator: SimpleLocatorData,
)
