/*
 * Pairs a book id with a timestamp that defaults to the moment of construction.
 */
package com.jalvolin.domainmodels.user_books

import org.joda.time.DateTime

data class SavedBook(val bookId: Int, val date: DateTime = DateTime.now())
