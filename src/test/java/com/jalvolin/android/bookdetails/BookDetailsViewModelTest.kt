/*
 * Builds a BookDetailsViewModel by hand from real repositories, with unused() for collaborators
 * the tests never reach and a proxy CastManager. It is driven with header data and contributor
 * clicks. The tests cover the rating section derived from a book and the user's own state, the
 * navigation events for one or several contributors, and the order of header hints across visits.
 * After each call the main looper is idled, so work the view model starts on the main thread
 * finishes before results are read.
 */
package com.jalvolin.android.bookdetails

import com.jalvolin.android.bookdetails.components.RatingSectionData
import com.jalvolin.android.bookheader.HeaderHintStates
import com.jalvolin.android.bookheader.repository.BookDetailsRepository
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.android.rating.idleDownloadManager
import com.jalvolin.android.rating.unused
import com.jalvolin.api.service.ApiDynamicContentRemoteDataSource
import com.jalvolin.chromecast.CastConnectionState
import com.jalvolin.chromecast.CastManager
import com.jalvolin.domain.bookaction.BookActionClickHelper
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.hints.prefs.OnboardingStorage
import com.jalvolin.hints.repository.HintsRepository
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import android.os.Looper
import androidx.navigation.NavController
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookDetailsViewModelTest {

    /**
     * Editions differ only in format; the isbn is built from the format, so each format's edition
     * has its own.
     */
    private fun edition(format: Book.Edition.Format) = Book.Edition(
        isbn = "isbn-$format", format = format, published = null, availableFrom = null, jalvoLinUnpublishDate = null,
        copyrightOwners = emptyList(), contributors = emptyList(), publisher = null, singleSalesInfo = null,
    )

    /** A partially loaded book, so no header hint is evaluated. */
    private fun book(vararg formats: Book.Edition.Format, bookRating: Float? = null, narrationRating: Float? = null) = Book(
        id = 7, title = "Title", summary = null, language = "sv", jalvolinPublishDate = null, originalPublishYear = null,
        bookRating = bookRating?.let { Book.Rating(it, 10, null) },
        narratingRating = narrationRating?.let { Book.Rating(it, 10, null) },
        coverUrl = null, shareUrl = "https://example.test/share/7",
        audiobookLength = null, ebookLengthInPages = null, editions = formats.map(::edition), upcomingEditions = emptyList(),
        genres = emptyList(), series = null, relatedReadingsUrl = null, nextContentUrl = null, isPartiallyLoaded = true,
    )

    /**
     * Nothing is saved, read or finished, and a rating is present only when a test passes one.
     */
    private fun userState(bookRating: Int? = null, narrationRating: Int? = null) = UserBookState(
        isSaved = false, isMarkedAsRead = false, isFinished = false,
        bookRating = bookRating, narrationRating = narrationRating, userBadges = emptyList(),
    )

    /**
     * A reflective proxy stands in for CastManager. Only getCastConnectionStateFlow answers, with
     * a flow holding the enum's first state; any other call throws, so a test fails at once if the
     * view model reaches further into casting.
     */
    private val castManager = Proxy.newProxyInstance(CastManager::class.java.classLoader, arrayOf(CastManager::class.java)) { _, method, _ ->
        if (method.name == "getCastConnectionStateFlow") MutableStateFlow(CastConnectionState.values().first()) else error("unused: ${method.name}")
    } as CastManager

    /**
     * One AuthRepository and one PushOnboardingActionHandler are shared by every part that needs
     * them. HintsRepository gets onboarding storage on the Robolectric application, which the
     * header hint test reads through the view model.
     */
    private val viewModel = run {
        val auth = AuthRepository(unused(), unused())
        val pushOnboarding = PushOnboardingActionHandler(unused(), unused(), auth)
        BookDetailsViewModel(
            BookDetailsRepository(
                auth,
                unused(),
                ReviewsRepository(unused(), unused(), unused(), auth),
                ApiDynamicContentRemoteDataSource(unused()),
                DefaultUserBookStateRepository(unused(), idleDownloadManager()),
                unused(),
            ),
            BookActionClickHelper(unused(), auth, pushOnboarding, unused()),
            unused(),
            castManager,
            "https://api.example.test",
            HintsRepository(OnboardingStorage(RuntimeEnvironment.getApplication()), pushOnboarding),
            unused(),
            unused(),
        )
    }

    /**
     * The section is whatever the last header update computed, so each call replaces the previous
     * book's result.
     */
    private fun ratingsFor(book: Book, state: UserBookState): RatingSectionData? {
        viewModel.handleHeaderDataUpdate(BookHeaderData(book, state))
        return viewModel.ratingSectionData
    }

    @Test
    fun theUsersOwnRatingWinsAndANarrationRatingExistsOnlyForAudiobooks() {
        val both = book(Book.Edition.Format.AudioBook, Book.Edition.Format.Ebook, bookRating = 4.2f, narrationRating = 3.5f)
        // Worked case: the user's 4 replaces the book's 4.2 and is flagged true as the user's own.
        // The user gave no narration rating, so the book's 3.5 shows, flagged false.
        val rated = ratingsFor(both, userState(bookRating = 4))!!
        assertEquals(RatingSectionData.Rating(4, true), rated.bookRating)
        assertEquals(RatingSectionData.Rating(3.5f, false), rated.narrationRating)

        // An audiobook that nobody has rated for narration still shows a zero narration rating.
        val unrated = ratingsFor(book(Book.Edition.Format.AudioBook), userState())!!
        assertEquals(RatingSectionData.Rating(0, false), unrated.narrationRating)
        assertNull(unrated.bookRating)

        // Even the user's own narration rating of 5 is dropped when the book's only edition is an
        // ebook.
        val ebook = ratingsFor(book(Book.Edition.Format.Ebook, narrationRating = 3.5f), userState(narrationRating = 5))!!
        assertNull(ebook.narrationRating)

        // A book without editions has no rating section at all.
        assertNull(ratingsFor(book(), userState(bookRating = 4)))
    }

    @Test
    fun oneContributorOpensItsBooksAndSeveralOpenTheListToPickFrom() {
        // A plain NavController on the app context; it only serves as the value carried by
        // NavigateToContributors.
        val navController = NavController(RuntimeEnvironment.getApplication())
        val author = Book.Contributor(1, "A", Book.Contributor.Role.Author, "https://api.example.test/a")
        val coAuthor = Book.Contributor(2, "B", Book.Contributor.Role.Author, null)
        val received = mutableListOf<NavigationEvent>()
        // The collector runs on the main dispatcher. The idle right after it lets collection begin
        // before the first click, so no event is emitted while nothing is collecting.
        val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.events.collect { received += it } }
        shadowOf(Looper.getMainLooper()).idle()

        // Three clicks, each followed by an idle: one contributor, two contributors, then none.
        // Only the first two produce events, as the assertion below shows.
        viewModel.onContributorsClicked(listOf(author), navController)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onContributorsClicked(listOf(author, coAuthor), navController)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onContributorsClicked(emptyList(), navController)
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()

        assertEquals(listOf(NavigateToContributor(author), NavigateToContributors(navController)), received)
        // The empty click neither emits nor clears the list: contributors still holds the two from
        // the previous click.
        assertEquals(listOf(author, coAuthor), viewModel.contributors)
    }

    @Test
    fun theHeaderShowsOneHintAtATimeAndATappedHintStaysAway() {
        // A fully loaded book is required so header hints are evaluated at all; the ContentSynch
        // tag makes it a synched book.
        val synched = book(Book.Edition.Format.AudioBook)
            .copy(isPartiallyLoaded = false, contentTypeTags = listOf(Book.ContentTypeTag.ContentSynch))
        // Each visit feeds the same header data again and idles, so the hint state reflects that
        // visit.
        fun visit(): HeaderHintStates {
            viewModel.handleHeaderDataUpdate(BookHeaderData(synched, userState()))
            shadowOf(Looper.getMainLooper()).idle()
            return viewModel.hintState.value
        }

        // A synched book's hint comes first and holds the context menu's back.
        assertEquals(HeaderHintStates(shouldShowSynchHint = true), visit())
        // Clearing the synch flag, as a tap does, sets the state back to no hint at all.
        viewModel.clearSynchFlag()
        assertEquals(HeaderHintStates(), viewModel.hintState.value)

        // Once tapped, the synch hint is gone; the context menu's shows from its fourth chance.
        assertEquals(List(3) { HeaderHintStates() }, List(3) { visit() })
        assertEquals(HeaderHintStates(shouldShowContextMenuHint = true), visit())
    }
}
