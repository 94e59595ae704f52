/*
 * Suspending loader that fetches the books behind a dynamic content item's self link through the
 * view model's repository. It returns the books source's LoadState unchanged.
 */
package app.dynamiccontent2

import app.dynamiccontent.DynamicContentViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import com.jalvolin.domainmodels.state.LoadState

class SelfLinkBooksLoader(
    private val dynamicContentViewModel: DynamicContentViewModel,
    private val item: DynamicContentItem
): suspend () -> LoadState<Book> {
    /**
     * Every call starts a new fetch for the item's self link url, and nothing is cached here.
     */
    override suspend fun invoke(): LoadState<Book> {
        return dynamicContentViewModel.repository.booksSource.fetchBooks(item.selfLinkUrl)
    }
}
