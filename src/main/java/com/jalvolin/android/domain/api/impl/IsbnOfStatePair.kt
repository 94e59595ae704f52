/*
 * Returns the isbn, the first element, of an (isbn, state) pair and drops the state.
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.Function

internal object IsbnOfStatePair : Function<Pair<String, Int>, String> {
    override fun apply(isbnStatePair: Pair<String, Int>): String {
        return isbnStatePair.first
    }
}
