/*
 * Contract for turning a book id, format and preview flag into a PrepareConsumptionResult.
 */
package com.jalvolin.domain.consumption

import com.jalvolin.domainmodels.Book

interface ConsumptionHandler {
    suspend fun prepareConsumeBook(
        bookId: Int,
        format: Book.Edition.Format,
        isPreview: Boolean,
    ): PrepareConsumptionResult
}
