/*
 * Holds contributor state in a MutableStateFlow that starts as Loading with Contributor.EMPTY, and
 * exposes it to observers through a TransformedFlow built over that state and this instance.
 */
package app.book.repository

import app.dispatch3.MultiPurposeDispatcher
import app.books.sorting.MarketStorage
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.contributor.ContributorResult
import content.prefs.EroticContentChecker
import flows.TransformedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ContributorViewModel(
    private val contributorRepository: MultiPurposeDispatcher,
    private val userRepository: ResourceRequestHandler,
    private val marketStorage: MarketStorage,
    private val bookContentFilterStorage: EroticContentChecker
){

    private val contributorsState = MutableStateFlow<ContributorResult>(ContributorResult.Loading(Contributor.EMPTY))
    val contributors = TransformedFlow(1, contributorsState, this)
}
