/*
 * When invoked, copies only the book id and finished date of the held FinishedBook into a
 * FinishedBookEntity and inserts it through the DAO of the repository's finished-book data source.
 */
package userbooks

import app.cast2.FinishedBookEntity
import com.jalvolin.domainmodels.user_books.FinishedBook
import kotlinx.coroutines.CoroutineScope

class SaveFinishedBookAction(
    private val repository: UserBooksRepository,
    private val finishedBook: FinishedBook
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dataSource = repository.finishedBookDataSource
        val entity = FinishedBookEntity(finishedBook.bookId, finishedBook.finishedDate)
        dataSource.dao.insert(entity)
    }
}
