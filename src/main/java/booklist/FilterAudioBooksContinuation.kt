/*
 * Reads myBooksState once and keeps only books with audio, and a null state gives an empty list.
 */
package booklist

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAudioBook
import kotlinx.coroutines.flow.first

internal suspend fun BookListViewModel.filterAudioBooks(): List<Book> = myBooksState.first()?.filter { it.hasAudioBook() } ?: listOf()
