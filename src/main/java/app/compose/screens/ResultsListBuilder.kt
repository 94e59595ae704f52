/*
 * Fills a lazy list with paged search results followed by one footer item. The rows are drawn by
 * SearchResultItemContent through v3.f_2.c. The footer shows LoadStateFooterContent, which is
 * given the retry callback and the same items as the rows.
 */
package app.compose.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.functions.Function1

internal class ResultsListBuilder(
    private val items: LazyPagingItems<*>,
    private val searchResultClickListener: SearchBadgeListener,
    private val onRetryClicked: (Any?) -> Unit,
    private val kind: Int,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // Kind 0 uses result variant 1 and footer variant 2; any other kind uses variant 0 for
        // both. Each combination has its own group keys for its lambdas.
        if (this.kind == 0) {
            v3.f_2.c(
                lazyListScope,
                this.items,
                composableLambdaInstance(-2098390758, true, SearchResultItemContent(this.searchResultClickListener, 1)),
            )
            // footer item with the load state and retry
            lazyListScope.item(
                null,
                null,
                composableLambdaInstance(-183283462, true, LoadStateFooterContent(2, this.onRetryClicked, this.items)),
            )
        } else {
            // The order is the same as in the first branch: rows are added first and the footer
            // last, so the footer always sits after every paged row.
            v3.f_2.c(
                lazyListScope,
                this.items,
                composableLambdaInstance(-1319036840, true, SearchResultItemContent(this.searchResultClickListener, 0)),
            )
            // footer item with the load state and retry
            lazyListScope.item(
                null,
                null,
                composableLambdaInstance(-579614664, true, LoadStateFooterContent(0, this.onRetryClicked, this.items)),
            )
        }
    }
}
