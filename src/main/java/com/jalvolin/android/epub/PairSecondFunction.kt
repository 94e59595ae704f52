/*
 * Maps a Pair of String and Double to its Double.
 */
package com.jalvolin.android.epub

import io.reactivex.functions.Function

object PairSecondFunction : Function<Pair<String, Double>, Double> {

    override fun apply(it: Pair<String, Double>) = it.second
}
