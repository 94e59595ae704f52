/*
 * Holds the filter screen's state as MutableStateFlows, each seeded once from storage when the
 * view model is constructed; the screen reads and writes them directly.
 */
package app.miretor

import androidx.lifecycle.ViewModel
import app.books.sorting.getMarketCountry
import app.books.sorting.getSelectedLanguages
import app.books.sorting.orderPreSelectedFirst
import app.book.repository.RefreshTrigger
import app.book.repository.UserBooksRepository
import app.search.SearchViewModel
import app.analytics.BookListCallbacks
import com.jalvolin.domainmodels.FeatureToggles
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class MireTorViewModel @Inject constructor(
    val featureToggles: FeatureToggles,
    val userBooksRepository: UserBooksRepository,
    val searchRepository: SearchViewModel,
    val globalMireTorRepository: GlobalMireTorRepository,
    val defaultMireTorRepository: RefreshTrigger,
    val tracker: BookListCallbacks,
) : ViewModel() {

    val marketState =
        MutableStateFlow(globalMireTorRepository.marketStorage.getMarketCountry())

    /**
     * This is the same flow object as marketState, not a copy, so a write through either name
     * changes both.
     */
    val selectedMarketState = marketState

    val filtersState =
        MutableStateFlow(globalMireTorRepository.bookContentFilterStorage.isEroticContentAllowed())

    /**
     * Alias of filtersState: the screen writes filtersState and renders selectedFiltersState,
     * which is the same flow.
     */
    val selectedFiltersState = filtersState

    /**
     * The languages shown as rows, ordered with pre-selected ones first.
     */
    val filterSummaryState =
        MutableStateFlow(
            globalMireTorRepository.marketStorage.getSelectedLanguages().orderPreSelectedFirst()
        )

}
