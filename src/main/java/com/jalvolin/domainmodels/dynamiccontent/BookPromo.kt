/*
 * Promotion entry with a required id and title; description, links and book default to null.
 */
package com.jalvolin.domainmodels.dynamiccontent

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Links

data class BookPromo(
    val id: Int,
    val title: String,
    val description: String? = null,
    val links: Links? = null,
    val book: Book? = null,
)
