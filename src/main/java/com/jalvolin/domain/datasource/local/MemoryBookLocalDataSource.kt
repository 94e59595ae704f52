/*
 * Declares a synchronous in-memory Book cache keyed by integer id, with a nullable single lookup.
 */
package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.Book

interface MemoryBookLocalDataSource {

	fun getCachedBook(bookId: Int): Book?
	fun getAllCachedBooks(): List<Book>
	fun getAllCachedIds(): Set<Int>
	fun cacheBook(book: Book)
	fun uncacheBook(bookId: Int)
}
