/*
 * Keeps only the progress from an (ISBN, progress) pair, e.g. ("abc", 40) becomes 40.
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.Function

object BookDownloadProgressMapper : Function<Pair<String, Int>, Int> {
    override fun apply(isbnProgressPair: Pair<String, Int>): Int = isbnProgressPair.second
}
