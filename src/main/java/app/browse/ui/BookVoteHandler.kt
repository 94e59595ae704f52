/*
 * Each handler logs the book id, then swaps that book's BookInteraction in the view model's
 * bookItems for a copy in the new vote state.
 */
package app.browse.ui

import app.logging.Logger2
import app.review.ui.ReviewUiUtils
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import kotlinx.coroutines.flow.update

internal class BookLikedHandler(private val viewModel: DalroRelViewModel) : (DalroRelBook) -> Unit {
    override fun invoke(book: DalroRelBook) {
        Logger2.log("book liked id: ${book.book.id}")
        viewModel.bookItems.update {
            val item = viewModel.findOrCreateItem(book)
            // Liking sets the state that isLiked checks and marks the book for saving.
            ReviewUiUtils.replaceOrAdd(it, item, item.copy(state = ButtonStyle.secondary, saveBook = true)) as ArrayList<BookInteraction>
        }
    }
}

internal class BookDislikedHandler(private val viewModel: DalroRelViewModel) : (DalroRelBook) -> Unit {
    override fun invoke(book: DalroRelBook) {
        Logger2.log("book bookDisliked bookId: ${book.book.id}")
        viewModel.bookItems.update {
            val item = viewModel.findOrCreateItem(book)
            // Disliking clears saveBook, so a book liked and then disliked is no longer marked to
            // save.
            ReviewUiUtils.replaceOrAdd(it, item, item.copy(state = ButtonStyle.disliked, saveBook = false)) as ArrayList<BookInteraction>
        }
    }
}
