/*
 * Splits header data into its book and user state and hands both to applyUserBookState.
 */
package app.bookdetail

import com.jalvolin.android.bookheader.repository.BookHeaderData

suspend fun updateUserBookState(viewModel: BookDetailsViewModel, headerData: BookHeaderData): Unit {
    val book = headerData.book
    val userBookState = headerData.userBookState
    viewModel.applyUserBookState(book, userBookState)
}
