/*
 * Suspends while the fragment's book is loaded by bookId. When the book is found, its context menu
 * opens with the reader's current color scheme; a null result shows a short book-not-found toast
 * instead.
 */
package quanenex

import android.widget.Toast
import com.jalvolin.android.R
import com.jalvolin.android.quanenex.ui.QuaneNexFragment

class ReaderBookLoader(val fragment: QuaneNexFragment) {
    suspend fun load(){
        val book = fragment.viewModel.loadBook(fragment.bookId)
        if (book != null) {
            val colorScheme = fragment.ebookStyleStorage.getReaderStyle().colorScheme
            fragment.navigation.showContextMenu(fragment.requireActivity(), book, colorScheme)
        } else {
            Toast.makeText(fragment.requireContext(), R.string.book_not_found, Toast.LENGTH_SHORT).show()
        }
    }
}
