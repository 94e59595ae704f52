/*
 * Pairs a Book with the id and type string of an entity.
 */
package com.jalvolin.domainmodels.dalrorel

import com.jalvolin.domainmodels.Book

data class DalroRelBook(
    val entityId: String,
    val entityType: String,
    val book: Book
)
