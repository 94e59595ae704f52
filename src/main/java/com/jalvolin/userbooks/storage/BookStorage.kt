/*
 * Contract for storing, loading and deleting BookDto objects keyed by integer id, singly or in
 * bulk.
 */
package com.jalvolin.userbooks.storage

import com.jalvolin.userbooks.api.BookDto

public interface BookStorage {
    public fun loadBook(bookId: Int): BookDto?
    public fun storeBook(bookDto: BookDto)
    public fun deleteBook(bookId: Int): Boolean
    public fun deleteBooks(bookIds: List<Int>)
}
