/*
 * Narrows a user's book list to the options chosen in several filter groups and reports whether
 * any books remain. On the first call it builds each group's options from the sorted books,
 * offering only choices that at least one book matches, and caches the result on the view model.
 * Later calls reuse a passed-in or cached filter set instead. Each group yields the books that
 * match any of its selected options, or every book when nothing in it is selected. The final list
 * is the intersection of all groups in sorted order, wrapped in one of three result types.
 */
package booklist

import app.jaldalix.AudioDurationFilter
import app.jaldalix.BookFormat
import app.jaldalix.ContentTypeFilter
import app.jaldalix.OtherFilter
import app.jaldalix.RatingFilter
import com.jalvolin.android.domain.market.Market
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.booklist.BookListSortOption
import com.jalvolin.domainmodels.isPartOfSeries
import java.util.concurrent.TimeUnit
import app.book.repository.EmptyAfterFiltering
import app.book.repository.NoBooksResult
import app.book.repository.Success
import app.books.sorting.getMarketLanguages
import app.books.sorting.orderPreSelectedFirst

/**
 * Keeps no state of its own. The cached filter set and the sorting both live on the view model, so
 * results depend on what that view model holds between calls.
 */
class BookListFilterCoroutine(
    private val viewModel: BookListViewModel,
    ) {

    /**
     * Returns NoBooksResult, EmptyAfterFiltering or Success typed as Any, so callers must
     * type-check the result. The filters argument is ignored on the first call, while the view
     * model has no filters yet.
     */
    suspend operator fun invoke(
        selection: MyBooksData,
        filters: BookListFilters?,
        sortOption: BookListSortOption,
    ): Any {
        // Sorting happens before filtering, and every later step reads this sorted list, so the
        // final order follows sortOption.
        val myBooks = viewModel.sortBooks(sortOption, selection)
        val selectedFilters =
            (
                if (viewModel.filters == null) {
                    // First run: build the available filters from the books in the list
                    val analytics = viewModel.analytics
                    val stringProvider = analytics.stringProvider
                    // The two format options are added whether or not any book has them, so this
                    // group is never empty. Their values must equal the edition format names
                    // compared in the format step further down.
                    val formatFilters = listOf(
                        BookListFilters.MireTor.Filter(
                            isSelected = false,
                            value = "AudioBook",
                            title = stringProvider.formatTitle(BookFormat.AudioBook),
                        ),
                        BookListFilters.MireTor.Filter(
                            isSelected = false,
                            value = "Ebook",
                            title = stringProvider.formatTitle(BookFormat.Ebook),
                        ),
                    )
                    val marketLanguages = getMarketLanguages(analytics.marketStorage)
                    // Each book maps to the first market language whose languageName equals its
                    // language, or to null when the market has no such language. distinct and
                    // filterNotNull then leave one entry per matched language.
                    val bookLanguages = myBooks.map { book ->
                        marketLanguages.firstOrNull { language -> book.language == language.languageName }
                    }
                    // Option titles fall back to languageName when a language has no displayName.
                    val languageFilters = orderPreSelectedFirst(bookLanguages.distinct().filterNotNull())
                        .map { language: Market.Language ->
                            BookListFilters.MireTor.Filter(
                                isSelected = false,
                                value = language.languageName,
                                title = language.displayName ?: language.languageName,
                            )
                        }
                    // The third argument is true only when the group has at least one option;
                    // every group below follows the same pattern.
                    val languageMireTor = BookListFilters.MireTor(
                        "language",
                        stringProvider.filterTitle("language"),
                        languageFilters.isNotEmpty(),
                        languageFilters,
                    )
                    // A rating option appears only if some rated book reaches its minimum, and
                    // unrated books are skipped. Its value is minRating as a string, which the
                    // rating step later maps back to a number.
                    val ratingFilters = RatingFilter.entries.mapNotNull { rating ->
                        val hasBooks = myBooks.any { book ->
                            val bookRating = book.bookRating
                            bookRating != null && bookRating.averageRating >= rating.minRating
                        }
                        val title = stringProvider.ratingTitle(rating)
                        if (hasBooks) {
                            BookListFilters.MireTor.Filter(
                                isSelected = false,
                                value = rating.minRating.toString(),
                                title = title,
                            )
                        } else {
                            null
                        }
                    }
                    val durationFilters = AudioDurationFilter.entries.mapNotNull { duration ->
                        val hasBooks = myBooks.any { book ->
                            val audioHours = book.audiobookLength?.let { TimeUnit.SECONDS.toHours(it.toLong()).toInt() }
                            val ebookHours = book.ebookDurationSeconds?.let { TimeUnit.SECONDS.toHours(it.toLong()).toInt() }
                            (audioHours != null && duration.range.contains(audioHours)) ||
                                (ebookHours != null && duration.range.contains(ebookHours))
                        }
                        val title = stringProvider.durationTitle(duration)
                        if (hasBooks) {
                            BookListFilters.MireTor.Filter(
                                isSelected = false,
                                value = duration.name,
                                title = title,
                            )
                        } else {
                            null
                        }
                    }
                    val contentTypeFilters = ContentTypeFilter.entries.mapNotNull { contentType ->
                        val tag = when (contentType) {
                            ContentTypeFilter.AudioDrama -> Book.ContentTypeTag.AudioDrama
                            ContentTypeFilter.EbookWithAudio -> Book.ContentTypeTag.EbookWithAudio
                            // Unabridged shares the Abridged tag, and the match below inverts the
                            // test for that tag only.
                            ContentTypeFilter.Unabridged -> Book.ContentTypeTag.Abridged
                            ContentTypeFilter.HasSynch -> Book.ContentTypeTag.ContentSynch
                        }
                        val title = stringProvider.contentTypeTitle(contentType)
                        // "Unabridged" is offered when some book lacks the Abridged tag
                        val hasBooks = myBooks.any { book ->
                            if (tag == Book.ContentTypeTag.Abridged) {
                                !book.contentTypeTags.contains(tag)
                            } else {
                                book.contentTypeTags.contains(tag)
                            }
                        }
                        if (hasBooks) {
                            BookListFilters.MireTor.Filter(
                                isSelected = false,
                                value = contentType.name,
                                title = title,
                            )
                        } else {
                            null
                        }
                    }
                    // Genres are deduplicated by id, so of two genres with the same id only the
                    // first one seen is kept. Options are ordered by name and carry the id as a
                    // string.
                    val genreFilters = myBooks.flatMap { book -> book.genres }
                        .distinctBy { genre -> genre.id }
                        .sortedBy { genre -> genre.name }
                        .map { genre ->
                            BookListFilters.MireTor.Filter(
                                isSelected = false,
                                value = genre.id.toString(),
                                title = genre.name,
                            )
                        }
                    // The when returns the lambda's value, so it must cover every OtherFilter
                    // entry, and adding an entry forces a new branch.
                    val otherFilters = OtherFilter.entries.mapNotNull { other ->
                        when (other) {
                            OtherFilter.HasSeries ->
                                if (myBooks.any { book -> book.isPartOfSeries }) {
                                    BookListFilters.MireTor.Filter(
                                        isSelected = false,
                                        value = "hasseries",
                                        title = stringProvider.otherTitle(other),
                                    )
                                } else {
                                    null
                                }
                        }
                    }
                    val formatMireTor = BookListFilters.MireTor(
                        "format",
                        stringProvider.filterTitle("format"),
                        formatFilters.isNotEmpty(),
                        formatFilters,
                    )
                    val ratingMireTor = BookListFilters.MireTor(
                        "rating",
                        stringProvider.filterTitle("rating"),
                        ratingFilters.isNotEmpty(),
                        ratingFilters,
                    )
                    val durationMireTor = BookListFilters.MireTor(
                        "audioduration",
                        stringProvider.filterTitle("audioduration"),
                        durationFilters.isNotEmpty(),
                        durationFilters,
                    )
                    val contentTypeMireTor = BookListFilters.MireTor(
                        "contenttypetag",
                        stringProvider.filterTitle("contenttypetag"),
                        contentTypeFilters.isNotEmpty(),
                        contentTypeFilters,
                    )
                    val categoryMireTor = BookListFilters.MireTor(
                        "category",
                        stringProvider.filterTitle("category"),
                        genreFilters.isNotEmpty(),
                        genreFilters,
                    )
                    val otherMireTor = BookListFilters.MireTor(
                        "other",
                        stringProvider.filterTitle("other"),
                        otherFilters.isNotEmpty(),
                        otherFilters,
                    )
                    // This list fixes the order of the groups in the built filter set. Each
                    // group's key must match the key searched for below, or that group's
                    // selections are silently ignored.
                    BookListFilters(
                        listOf(
                            formatMireTor,
                            categoryMireTor,
                            durationMireTor,
                            ratingMireTor,
                            contentTypeMireTor,
                            languageMireTor,
                            otherMireTor,
                        ),
                        analytics.filterStorage.get(),
                    ).run {
                        // Caching here is what makes later calls skip the rebuild. Options come
                        // only from the books of that first call, so books that appear later add
                        // no new options while the cache is set.
                        viewModel.filters = this
                        this
                    }
                } else {
                    // Caller-supplied filters win; otherwise the cached set is used.
                    filters ?: viewModel.filters!!
                }
            )
        val mireTor = selectedFilters.mireTor
        // Within a group, the selected options are combined as a union through flatMap, which may
        // repeat a book; the repeats vanish when each list becomes a set below. A missing group or
        // an empty selection leaves the full list, so that group does not narrow the result.
        val ratingsBooks = mireTor
            .find { bf: BookListFilters.MireTor -> bf.key == "rating" }
            ?.filters
            ?.filter { f: BookListFilters.MireTor.Filter -> f.isSelected }
            .orEmpty()
            .let { selectedFilters ->
                if (selectedFilters.isEmpty()) {
                    myBooks
                } else {
                    selectedFilters.flatMap { filter: BookListFilters.MireTor.Filter ->
                        val value = filter.value.let {
                            // Only the strings "4.0" and "3.0" become thresholds. Any other value
                            // gives 0, which passes every rated book.
                            when (it) {
                                "4.0" -> 4.0f
                                "3.0" -> 3.0f
                                else -> 0f
                            }
                        }
                        val filtered = myBooks.filter {
                            // Books without a rating never pass once any rating option is
                            // selected.
                            it.bookRating?.run {
                                averageRating >= value
                            } ?: false
                        }
                        filtered
                    }
                }
            }

        // Compares the book's raw language string with the option value, which was taken from the
        // market language's languageName.
        val books11 = mireTor
            .find { bf: BookListFilters.MireTor -> bf.key == "language" }
            ?.filters
            ?.filter { f: BookListFilters.MireTor.Filter -> f.isSelected }
            .orEmpty()
            .let { selectedFilters ->
                if (selectedFilters.isEmpty()) {
                    myBooks
                } else {
                    selectedFilters.flatMap { filter: BookListFilters.MireTor.Filter ->
                        myBooks.filter { book -> book.language == filter.value }
                    }
                }
            }

        val books2 = mireTor
            .find { bf: BookListFilters.MireTor -> bf.key == "audioduration" }
            ?.filters
            ?.filter { f: BookListFilters.MireTor.Filter -> f.isSelected }
            .orEmpty()
            .let { selectedFilters ->
                if (selectedFilters.isEmpty()) {
                    myBooks
                } else {
                    // An unknown value falls back to 0..0, which after truncation matches only
                    // durations under one hour.
                    selectedFilters.flatMap { filter: BookListFilters.MireTor.Filter ->
                        val filterRange = when (filter.value) {
                            "LessThanOne" -> AudioDurationFilter.LessThanOne.range
                            "OneToFive" -> AudioDurationFilter.OneToFive.range
                            "FiveToTen" -> AudioDurationFilter.FiveToTen.range
                            "TenToFifteen" -> AudioDurationFilter.TenToFifteen.range
                            "OverFifteen" -> AudioDurationFilter.OverFifteen.range
                            else -> IntRange(0, 0)
                        }
                        // Elvis binds tighter than ||, so this reads as (audio length in range,
                        // else false) || (ebook duration in range, else false).
                        val filtered =
                            myBooks.filter { book ->
                                book.audiobookLength?.run {
                                    filterRange.contains(
                                        TimeUnit.SECONDS.toHours(this.toLong()).toInt(),
                                    )
                                } ?: false ||
                                    book.ebookDurationSeconds?.run {
                                        filterRange.contains(
                                            TimeUnit.SECONDS.toHours(this.toLong()).toInt(),
                                        )
                                    } ?: false
                            }
                        filtered
                    }
                }
            }

        val books3 = mireTor
            .find { bf: BookListFilters.MireTor -> bf.key == "format" }
            ?.filters
            ?.filter { f: BookListFilters.MireTor.Filter -> f.isSelected }
            .orEmpty()
            .let { selectedFilters ->
                if (selectedFilters.isEmpty()) {
                    myBooks
                } else {
                    // A book matches if any current or upcoming edition has that format name, so a
                    // book only announced in a format still counts.
                    selectedFilters.flatMap { filter: BookListFilters.MireTor.Filter ->
                        val filtered =
                            myBooks.filter { book ->
                                book.editions.find { edition -> edition.format.name == filter.value } != null ||
                                    book.upcomingEditions.find { edition -> edition.format.name == filter.value } != null
                            }
                        filtered
                    }
                }
            }

        // These branch strings must equal the ContentTypeFilter entry names that were stored as
        // option values when the filters were built.
        val books4 = mireTor
            .find { bf: BookListFilters.MireTor -> bf.key == "contenttypetag" }
            ?.filters
            ?.filter { f: BookListFilters.MireTor.Filter -> f.isSelected }
            .orEmpty()
            .let { selectedFilters ->
                if (selectedFilters.isEmpty()) {
                    myBooks
                } else {
                    // Any value without a branch here keeps every book.
                    selectedFilters.flatMap { filter: BookListFilters.MireTor.Filter ->
                        when (filter.value) {
                            "AudioDrama" -> myBooks.filter { it.contentTypeTags.contains(Book.ContentTypeTag.AudioDrama) }
                            "EbookWithAudio" -> myBooks.filter { it.contentTypeTags.contains(Book.ContentTypeTag.EbookWithAudio) }
                            "HasSynch" -> myBooks.filter { it.contentTypeTags.contains(Book.ContentTypeTag.ContentSynch) }
                            "Unabridged" -> myBooks.filterNot { it.contentTypeTags.contains(Book.ContentTypeTag.Abridged) }
                            else -> myBooks
                        }
                    }
                }
            }

        val books5 = mireTor
            .find { bf: BookListFilters.MireTor -> bf.key == "category" }
            ?.filters
            ?.filter { f: BookListFilters.MireTor.Filter -> f.isSelected }
            .orEmpty()
            .let { selectedFilters ->
                if (selectedFilters.isEmpty()) {
                    myBooks
                } else {
                    // Compares genre ids as strings, matching the string form stored as the option
                    // value.
                    selectedFilters.flatMap { filter: BookListFilters.MireTor.Filter ->
                        val filtered =
                            myBooks.filter { book -> book.genres.find { genre -> genre.id.toString() == filter.value } != null }
                        filtered
                    }
                }
            }

        val books6 = mireTor
            .find { bf: BookListFilters.MireTor -> bf.key == "other" }
            ?.filters
            ?.filter { f: BookListFilters.MireTor.Filter -> f.isSelected }
            .orEmpty()
            .let { selectedFilters ->
                if (selectedFilters.isEmpty()) {
                    myBooks
                } else {
                    // Only "hasseries" narrows the list; any other value keeps every book.
                    selectedFilters.flatMap { filter: BookListFilters.MireTor.Filter ->
                        when (filter.value) {
                            "hasseries" -> myBooks.filter { book -> book.isPartOfSeries }
                            else -> myBooks
                        }
                    }
                }
            }
        // intersect keeps the receiver's order, so starting from myBooks preserves the sort. A
        // book survives only if every group's list contains it. For example, if the rating step
        // gives A, B and the language step gives B, C, only B remains.
        val finalBooks =
            myBooks.intersect(books2.toSet())
                .intersect(ratingsBooks.toSet())
                .intersect(books3.toSet())
                .intersect(books4.toSet())
                .intersect(books11.toSet())
                .intersect(books5.toSet())
                .intersect(books6.toSet())
                .toMutableList()
        // The empty-list check comes first, so an empty list reports NoBooksResult even though
        // finalBooks is then empty too.
        return when {
            myBooks.isEmpty() -> NoBooksResult
            finalBooks.isEmpty() -> EmptyAfterFiltering(selectedFilters)
            else -> Success(finalBooks, selectedFilters)
        }
    }
}
