package app.player3

/**
 * Slider coordinates with a flag for whether precision scrubbing is active.
 */
data class PreciseScrubData(val sliderCoordinates: B0.s_2, val isPrecisionScrubbing: Boolean)
