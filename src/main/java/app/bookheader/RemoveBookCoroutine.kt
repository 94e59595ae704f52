package app.bookheader

import com.jalvolin.android.bookheader.repository.BookHeaderData

/**
 * Removes the header's book from the library through the controller. Only headerData.book is used.
 */
internal suspend fun removeBook(viewModel: BaseBookHeaderViewModel, headerData: BookHeaderData) {
    with(viewModel) {
        source.removeBookFromLibrary(headerData.book)
    }
}
