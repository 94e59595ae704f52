/*
 * Records a read book by inserting an entity built from only its bookId.
 */
package userbooks

import com.jalvolin.domainmodels.user_books.ReadBook
import app.cast2.ReadBookEntity

public suspend inline fun UserBooksRepository.markBookRead(book: ReadBook): Unit {
    val entity = ReadBookEntity(book.bookId)
    readBookDataSource.dao.insert(entity)
}
