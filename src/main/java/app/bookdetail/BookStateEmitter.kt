/*
 * Routes each value from one of the book detail flows into the matching state on
 * BookDetailsViewModel, chosen by the type number fixed at construction. Type 0 takes the combined
 * badge data from loadBookState, 1 a Book from refreshBook, 2 a LoadState from
 * collectReviewsAction and 3 a LatestReviewItem from collectRatings. retryOnError passes 4, which
 * falls to the else branch, as would any other number. The Book branch fans one book out into
 * title, contributor, category, info and description sections and may start an owned books load.
 * Each branch casts the value directly, so a value of another type throws ClassCastException
 * rather than being skipped.
 */
package app.bookdetail

import app.bookdetails2.ErrorBookIdState
import app.bookdetails2.ErrorIsbnState
import app.bookdetails2.LatestReviewItem
import bookinfo.BookInfoDetails
import bookinfo.BookInfoFormatter
import com.jalvolin.domainmodels.*
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.state.LoadState
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.format.DateTimeFormat
import sections.BookInfoSectionData
import com.jalvolin.android.bookdetails.components.CategoriesSectionData
import com.jalvolin.android.bookdetails.components.ContributorSectionData
import com.jalvolin.android.bookdetails.components.DescriptionSectionData
import sections.TitleDescriptionData
import app.bookdetails.sections.UiBadgesSectionData

// Pushes values from the book detail flows into the view model's state; type selects which flow is handled.
class BookStateEmitter(private val viewModel: BookDetailsViewModel, private val type: Int) : FlowCollector<Any?> {

    override suspend fun emit(
        value: Any?,
    ) {
        when (this.type) {
            0 -> {
                viewModel.bookDetailsHeaderStateFlow.value = value as UiBadgesSectionData
            }
            1 -> {
                // Title and subtitle go to similarBooksStateFlow before the other sections are
                // built from the same book.
                val book = value as Book
                viewModel.similarBooksStateFlow.value = TitleDescriptionData(book.title, book.subtitle)
                // Contributors whose role is neither Author nor Narrator are left out of both
                // lists.
                val authors = book.contributors.filter { it.role == Book.Contributor.Role.Author }
                val narrators = book.contributors.filter { it.role == Book.Contributor.Role.Narrator }
                viewModel.contributorsStateFlow.value =
                    ContributorSectionData(book.id, authors, narrators, book.series, book.hasAudioBook())

                val baseUrl = viewModel.baseUrl
                // Each genre gets two URLs built from baseUrl and its id; with id 7 the first ends
                // in /categoryviews/7?offset=0&limit=50 and the second in /categories/7.
                val categories = book.genres.map { genre ->
                    CategoryItem(
                        genre.id,
                        genre.name,
                        String.format(baseUrl + "/categoryviews/%s?offset=0&limit=50", genre.id),
                        String.format(baseUrl + "/categories/%s", genre.id),
                    )
                }
                viewModel.categoryNavigation.value = CategoriesSectionData(categories)

                // Prefer the market's display name for the book language, falling back to the raw name
                val language = book.language
                val market = viewModel.bookDetailsSource.marketStore.currentMarket()
                // Matching ignores case and takes the first market language that matches; a null
                // market or no match keeps book.language unchanged.
                val languageName = market?.languages
                    ?.firstOrNull { it.languageName.equals(language, ignoreCase = true) }
                    ?.safeDisplayName()
                    ?: language
                viewModel.bookInfoStateFlow.value = BookInfoSectionData(
                    book.audiobookLength?.toLong(),
                    book.ebookLengthInPages,
                    book.jalvolinPublishDate,
                    book.isSynched(),
                    languageName,
                    book.isAbridged(),
                )

                // A partially loaded book sets the description section to null instead of showing
                // incomplete details.
                viewModel.descriptionStateFlow.value = if (!book.isPartiallyLoaded) {
                    val formattedDescription = book.formattedDescription
                    val ebookEdition = book.ebookEdition()
                    val audioBookEdition = book.audioBookEdition()
                    // Availability dates use Joda's short date style, and the ebook duration is
                    // passed only when the book has an ebook edition, otherwise null.
                    DescriptionSectionData(
                        false,
                        formattedDescription,
                        BookInfoDetails(
                            ebookEdition?.availableFrom?.toString(DateTimeFormat.shortDate()),
                            audioBookEdition?.availableFrom?.toString(DateTimeFormat.shortDate()),
                            BookInfoFormatter.formatContributors(book.translators),
                            BookInfoFormatter.formatContributors(book.editors),
                            audioBookEdition?.publisher,
                            ebookEdition?.publisher,
                            BookInfoFormatter.formatEdition(book, Book.Edition.Format.Ebook),
                            BookInfoFormatter.formatEdition(book, Book.Edition.Format.AudioBook),
                            book.audioBookIsbn,
                            book.eBookIsbn,
                            if (book.hasEbook()) book.ebookDurationSeconds else null,
                            BookInfoFormatter.formatContributors(book.coverArtists),
                            BookInfoFormatter.formatContributors(book.illustrators),
                            book.originalPublishYear?.toString(),
                        ),
                    )
                } else {
                    null
                }

                // Loads 50 owned books only when the feature flag is on and at least one format
                // can be owned; this repeats for every Book this branch receives.
                if (viewModel.featureFlags.ownedBooksEnabled && (book.isAudioBookOwnable() || book.isEbookOwnable())) {
                    viewModel.ownedBooksRepository.load(50)
                }
            }
            2 -> {
                viewModel.categoriesUseCaseProvider.value = value as LoadState
            }
            3 -> {
                viewModel.unAuthUserMerchPixelListener.value = value as LatestReviewItem
            }
            else -> {
                // The emitted value is ignored and the current booksFromSeriesState decides
                // whether to retry: a book id error reloads by id with false as the second
                // argument, an ISBN error reloads by ISBN, and any other state only logs.
                val state = viewModel.booksFromSeriesState.value
                if (state is ErrorBookIdState) {
                    viewModel.loadBookById(state.bookId, false)
                } else if (state is ErrorIsbnState) {
                    viewModel.loadBookByIsbn(state.isbn)
                } else {
                    timber.log.Timber.d("Not in error state, avoid reload")
                }
            }
        }
    }
}
