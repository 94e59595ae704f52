/*
 * Holds the current position plus mutable back and forward lists, and a callback that receives the
 * whole stack.
 */
package com.jalvolin.android.quanenex.models

import com.telnetro.core.locator.SimpleLocatorData

class EbookJumpStack(val onJumpStackChanged: (EbookJumpStack) -> Unit) {
  data class Position(
    val locator: SimpleLocatorData,
    val absolutePositionInBook: Double,
  )

  /**
   * Starts null until a position is set.
   */
  var currentPosition: Position? = null

  val backStack = mutableListOf<Position>()
  val forwardStack = mutableListOf<Position>()
}
