/*
 * Stores the measured height of a laid-out element in shared Float state each time layout reports
 * its coordinates.
 */
package com.jalvolin.android.bookdetails.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class HeaderHeightUpdater(private val headerHeight: MutableState<Float>) :
  Function1<LayoutCoordinates, Unit> {
  override fun invoke(layoutCoordinates: LayoutCoordinates) {
    // The integer pixel height is converted to Float; for example, 240 is stored as 240.0.
    headerHeight.value = layoutCoordinates.size.height.toFloat()
  }
}
