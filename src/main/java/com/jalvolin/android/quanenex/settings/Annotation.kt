/*
 * Timing constants, in milliseconds, for how long an annotation is shown and how long it animates.
 */
package com.jalvolin.android.quanenex.settings

object Annotation {
    const val TIME_TO_DISPLAY_ANNOTATION_MS = 7000L
    const val ANIMATION_DURATION = 1000L
}
