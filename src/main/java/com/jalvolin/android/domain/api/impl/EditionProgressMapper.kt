/*
 * Keeps only the Int from a (String, Int) pair, e.g. ("x", 75) becomes 75.
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.Function

object EditionProgressMapper : Function<Pair<String, Int>, Int> {
    override fun apply(stringIntegerPair: Pair<String, Int>): Int = stringIntegerPair.second
}
