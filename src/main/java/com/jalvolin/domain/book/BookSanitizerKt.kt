/*
 * Runs a fetched book through a BookSanitizer. A failure passes through unchanged. A success is
 * replaced by the sanitized book, or becomes a DisapprovedBookException failure when the sanitizer
 * returns null.
 */
@file:JvmName("BookSanitizerKt")

package com.jalvolin.domain.book

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.DisapprovedBookException
import com.jalvolin.domainmodels.Book

suspend fun FetchResult<Book>.sanitizeResult(sanitizer: BookSanitizer): FetchResult<Book> {
    return when (this) {
        is FetchFailure -> this
        is FetchSuccess -> sanitizeSuccessResult(sanitizer)
    }
}

suspend fun FetchSuccess<Book>.sanitizeSuccessResult(
    sanitizer: BookSanitizer
): FetchResult<Book> {
    val book = value
    val sanitized = sanitizer.sanitize(book)
    // A null result means the sanitizer rejected the book, so the success turns into a failure.
    return if (sanitized == null) {
        FetchFailure(DisapprovedBookException())
    } else {
        FetchSuccess(value = sanitized)
    }
}
