/*
 * Builds the default book-list filter set from six groups (format, audio duration, rating, content
 * type tag, language, other), each collapsed and with no option selected. Options come from enum
 * entries, except languages, which come from the market storage's selected languages passed
 * through orderPreSelectedFirst. Group and option labels are fetched from the label provider at
 * build time. The erotic-content flag is read from the checker when createFilters runs, so each
 * call reflects the storages' current state.
 */
package app.filters

import app.jaldalix.AudioDurationFilter
import app.jaldalix.BookFormat
import app.jaldalix.ContentTypeFilter
import app.jaldalix.OtherFilter
import app.jaldalix.RatingFilter
import app.books.sorting.MarketStorage
import app.books.sorting.getSelectedLanguages
import app.books.sorting.orderPreSelectedFirst
import app.fonts.FontLoader
import com.jalvolin.domainmodels.booklist.BookListFilters
import content.prefs.EroticContentChecker

class BookListFilterBuilder(
    private val marketStorage: MarketStorage,
    private val filterStorage: EroticContentChecker,
    private val labelProvider: FontLoader,
) {
    /**
     * Returns a new BookListFilters on each call and caches nothing, so no order of calls is
     * required.
     */
    fun createFilters(): BookListFilters {
        val languageFilters = BookListFilters.MireTor(
            key = "language",
            label = labelProvider.getFilterKeyLabel("language"),
            isExpanded = false,
            options = marketStorage.getSelectedLanguages().orderPreSelectedFirst().map {
                BookListFilters.MireTor.Filter(
                    isSelected = false,
                    key = it.languageCode,
                    label = it.safeDisplayName(),
                )
            }
        )

        val formatFilters = BookListFilters.MireTor(
            key = "format",
            label = labelProvider.getFilterKeyLabel("format"),
            isExpanded = false,
            options = BookFormat.entries.map {
                BookListFilters.MireTor.Filter(
                    isSelected = false,
                    key = it.key,
                    label = labelProvider.getPriceLabel(it),
                )
            }
        )

        val contentTypeTagFilters = BookListFilters.MireTor(
            key = "contenttypetag",
            label = labelProvider.getFilterKeyLabel("contenttypetag"),
            isExpanded = false,
            options = ContentTypeFilter.entries.map {
                BookListFilters.MireTor.Filter(
                    isSelected = false,
                    key = it.key,
                    label = labelProvider.getSortLabel(it),
                )
            }
        )

        val audioDurationFilters = BookListFilters.MireTor(
            key = "audioduration",
            label = labelProvider.getFilterKeyLabel("audioduration"),
            isExpanded = false,
            options = AudioDurationFilter.entries.map {
                BookListFilters.MireTor.Filter(
                    isSelected = false,
                    key = it.key,
                    label = labelProvider.getFilterLabel(it),
                )
            }
        )

        val ratingFilters = BookListFilters.MireTor(
            key = "rating",
            label = labelProvider.getFilterKeyLabel("rating"),
            isExpanded = false,
            options = RatingFilter.entries.map {
                BookListFilters.MireTor.Filter(
                    isSelected = false,
                    key = it.key,
                    label = labelProvider.getRatingsRangeLabel(it),
                )
            }
        )

        val otherFilters = BookListFilters.MireTor(
            key = "other",
            label = labelProvider.getFilterKeyLabel("other"),
            isExpanded = false,
            options = OtherFilter.entries.map {
                BookListFilters.MireTor.Filter(
                    isSelected = false,
                    key = "hasseries",
                    label = labelProvider.getLengthLabel(it),
                )
            }
        )

        // This list's order, not the build order above, sets the group order: format first,
        // language fifth and other last.
        return BookListFilters(
            isEroticContentAllowed = filterStorage.isEroticContentAllowed,
            filters = listOf(
                formatFilters,
                audioDurationFilters,
                ratingFilters,
                contentTypeTagFilters,
                languageFilters,
                otherFilters,
            )
        )
    }
}
