/*
 * Builds a PrepareReaderResult for a book, given an Android Context.
 */
package com.jalvolin.domain.consumption

import android.content.Context
import com.jalvolin.domainmodels.Book

interface EbookConsumptionActionHandler {
    fun getPrepareReaderResult(book: Book, context: Context): PrepareReaderResult
}
