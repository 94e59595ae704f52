/*
 * Loads the context menu's data. It asks the user-book-state repository for the book's state under
 * the context-menu load config, then pairs each emitted state with the given book.
 */
package com.jalvolin.contextmenu

import com.jalvolin.domain.repository.UserBookStateRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ContextMenuRepository(
    userBookStateRepository: DefaultUserBookStateRepository
) {
    /**
     * The field is typed as the interface, so this class uses only interface methods.
     */
    val userBookStateRepository: UserBookStateRepository = userBookStateRepository

    fun fetchData(localBook: Book): Flow<ContextMenuData> {
        return userBookStateRepository.loadUserBookState(localBook, LoadUserBookStateConfig.contextMenuConfig)
            .map { userBookState ->
                ContextMenuData(book = localBook, userBookState = userBookState)
            }
    }
}
