/*
 * Keeps only raw progress updates whose isbn exactly equals the isbn given at construction.
 * Matching is case-sensitive string equality.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.impl.ReactiveDownloadService.RawDownloadProgressUpdate
import io.reactivex.functions.Predicate

internal class EditionRawProgressPredicate(private val isbn: String) :
    Predicate<RawDownloadProgressUpdate?> {
    @Throws(Exception::class)
    override fun test(rawProgress: RawDownloadProgressUpdate?): Boolean {
        return rawProgress!!.isbn == isbn
    }
}
