/*
 * Holds a titled, colored list that groups books by their integer ids.
 */
package com.jalvolin.domainmodels.user_books

data class UserBookList(
    val id: String,
    val title: String,
    val color: String,
    val bookIds: List<Int>,
)
