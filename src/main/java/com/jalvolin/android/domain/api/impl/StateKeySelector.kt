/*
 * Returns the state, the second element of an (isbn, state) pair, which DistinctStateGroup
 * compares.
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.Function

internal object StateKeySelector : Function<Pair<String, Int>, Int> {
    override fun apply(innerIsbnStatePair: Pair<String, Int>): Int {
        return innerIsbnStatePair.second
    }
}
