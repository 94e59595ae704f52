/*
 * Converts a fraction to a rounded whole percentage: 0.456 gives 46.
 */
package com.jalvolin.extensions

import kotlin.math.roundToInt

fun Double.asRoundedPercentage(): Int {
    return (this * 100.0).roundToInt()
}
