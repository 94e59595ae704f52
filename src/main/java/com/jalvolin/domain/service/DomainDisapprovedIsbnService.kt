/*
 * Finds which ISBNs are disapproved by looking each one up as a book in parallel, then keeping
 * those whose lookup fails the check.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.api.service.ApiBookService
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.DisapprovedBookException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class DomainDisapprovedIsbnService(private val bookRemoteDataSource: ApiBookService) : DisapprovedIsbnService {

    /**
     * Starts one lookup per ISBN inside coroutineScope, so the call returns only after all lookups
     * finish, and a thrown exception cancels the rest. awaitAll keeps the input order, an empty
     * input gives an empty result, and a duplicated ISBN is looked up twice and can appear twice.
     */
    override suspend fun getDisapprovedIsbns(isbns: List<String>): List<String> = coroutineScope {
        isbns.map { isbn ->
            async {
                // A found book counts as disapproved when none of its editions carries the
                // requested ISBN. For example, looking up X and getting editions with only Y keeps
                // X. Any other failure type counts as approved.
                val disapproved = when (val bookResult = bookRemoteDataSource.getBookByIsbn(isbn)) {
                    is FetchSuccess -> !bookResult.value.editions.any { edition -> edition.isbn == isbn }
                    // We are only interested in DisapprovedBookException
                    is FetchFailure -> bookResult.throwable is DisapprovedBookException
                }
                if (disapproved) isbn else null
            }
        }.awaitAll().filterNotNull()
    }
}
