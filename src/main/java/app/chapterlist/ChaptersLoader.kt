/*
 * Loads the book's chapters with merged thumbnails into the view model's chapter index state,
 * using only the first emission.
 */
package app.chapterlist

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import kotlinx.coroutines.flow.first

class ChaptersLoader(
    private val book: Book,
    private val viewModel: ChaptersViewModel
) {
    suspend fun load() {
        // A book without an audiobook ISBN returns early and leaves the state unchanged.
        val isbn = book.audioBookIsbn ?: return
        viewModel.apply {
            chapterIndexState.value = playerRepository.getChaptersWithMergedThumbnails(isbn).first()
        }
    }
}
