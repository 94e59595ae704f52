/*
 * Identifies a read book by its integer book id alone.
 */
package com.jalvolin.domainmodels.user_books

data class ReadBook(
    val bookId: Int,
)
