package com.jalvolin.android.epub

import io.reactivex.functions.Predicate

/*
 *   Filters prepare results by type; id 0 matches errors, ids 1 to 3 match successes.
 */
class EPubActivityPredicate(
    private val id: Int
) : Predicate<PrepareBookResult> {
    override fun test(it: PrepareBookResult): Boolean {
        // Branches on the fixed constructor id, so one instance always passes one result type.
        return when(id) {
            0 -> it is PrepareBookError
            1 -> it is PrepareBookSuccess
            2 -> it is PrepareBookSuccess
            3 -> it is PrepareBookSuccess
            else -> throw NullPointerException()
        }
    }
}
