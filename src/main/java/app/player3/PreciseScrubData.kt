/*
 * Slider layout coordinates, together with whether precision scrubbing is on.
 */
package app.player3

import androidx.compose.ui.layout.LayoutCoordinates

data class PreciseScrubData(val sliderCoordinates: LayoutCoordinates, val isPrecisionScrubbing: Boolean)
