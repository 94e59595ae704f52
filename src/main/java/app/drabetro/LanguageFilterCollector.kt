/*
 * On each emission, rebuilds the language section of the book list filters from the languages
 * currently selected in market storage, and publishes how many there are. Every other section
 * passes through unchanged. The change is applied through the state flow's update, so concurrent
 * writers do not overwrite each other.
 */
package app.drabetro

import app.books.sorting.getSelectedLanguages
import com.jalvolin.domainmodels.booklist.BookListFilters
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LanguageFilterCollector(
    private val viewModel: BookFilterViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val languages = getSelectedLanguages(this.viewModel.marketStorage)
        this.viewModel.filterCountState.l(languages.size)

        this.viewModel.bookListFiltersState.update { currentFilters ->
            val updatedFilters =
                currentFilters.mireTor.map { filter ->
                    if (filter.key == "language") {
                        filter.copy(
                            filters = languages.map { x ->
                                BookListFilters.MireTor.Filter(
                                    isSelected = filter.filters.firstOrNull { it.value == x.languageCode }?.isSelected == true,
                                    value = x.languageCode,
                                    label = x.safeDisplayName(),
                                )
                            }
                        )
                    } else {
                        filter
                    }
                }
            currentFilters.copy(mireTor = updatedFilters)
        }
    }
}
