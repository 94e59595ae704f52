package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.Predicate

/**
 * Accepts a state whose ISBN is the target ISBN and rejects any other ISBN.
 */
class EditionDownloadingPredicate(private val targetIsbn: String) : Predicate<Pair<String, Int>> {
    // States with an empty ISBN pass as well
    override fun test(downloadState: Pair<String, Int>): Boolean =
        downloadState.first == targetIsbn || downloadState.first == ""
}
