/*
 * Declares a source of a user's state for one book, delivered as a Flow so that updates can arrive
 * over time.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import com.jalvolin.domainmodels.userbookstate.UserBookState
import kotlinx.coroutines.flow.Flow

interface UserBookStateRepository {
    fun loadUserBookState(
        book: Book,
        loadUserBookStateConfig: LoadUserBookStateConfig
    ): Flow<UserBookState>
}
