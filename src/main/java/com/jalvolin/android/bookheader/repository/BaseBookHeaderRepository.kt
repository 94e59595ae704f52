/*
 * Combines a stream of books supplied by a subclass with each book's user book state to produce
 * header data. Subclasses provide currentBookFlow and loadUserBookStateConfig. For each emitted
 * book, bookHeaderDataFlow starts a new user-state load and cancels the previous one, then pairs
 * every state emission with its book.
 */
package com.jalvolin.android.bookheader.repository

import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.UserBookStateRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

abstract class BaseBookHeaderRepository(
    userBookStateRepository: DefaultUserBookStateRepository,
    val authRepository: AuthRepository,
) {

    /**
     * Exposed as the UserBookStateRepository interface rather than as the concrete type the
     * constructor receives.
     */
    val userBookStateRepository: UserBookStateRepository = userBookStateRepository

    abstract val loadUserBookStateConfig: LoadUserBookStateConfig

    abstract val currentBookFlow: Flow<Book>

    /** Pairs the current book with its latest user book state. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val bookHeaderDataFlow: Flow<BookHeaderData>
        get() =
            currentBookFlow
                .flatMapLatest { book ->
                    userBookStateRepository.loadUserBookState(book, loadUserBookStateConfig)
                        .map { userBookState -> BookHeaderData(book, userBookState) }
                }
}
