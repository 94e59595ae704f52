/*
 * Accepts (ISBN, progress) pairs whose ISBN exactly equals the one given at construction,
 * returning false if the comparison throws a NullPointerException.
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.Predicate

class EditionProgressPredicate(private val isbn: String) : Predicate<Pair<String, Int>> {
    override fun test(pair: Pair<String, Int>): Boolean {
        return try {
            pair.first == isbn
        } catch (e: NullPointerException) {
            false
        }
    }
}
