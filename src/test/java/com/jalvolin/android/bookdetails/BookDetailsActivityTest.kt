/*
 * Opens BookDetailsActivity for a plain book and feeds navigation events straight to its
 * BookDetailsFragment, checking the intent each event starts, or that nothing starts when the
 * event lacks a URL. It also checks the reason dialog for reporting a review and the
 * inactive-subscription dialog raised from the download bar's error events. The activity and
 * fragment are lazy, so each test builds them on first use.
 */
package com.jalvolin.android.bookdetails

import android.content.Intent
import androidx.core.content.IntentCompat
import app.booklist4.BookListConfig
import com.jalvolin.android.R
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.plainBook
import com.jalvolin.android.rating.BookRatingsActivity
import com.jalvolin.android.rating.report.ReviewReportReasonDialog
import com.jalvolin.common.live_data.Event
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BookDetailsActivityTest {
    private val book = plainBook()

    private val activity by lazy {
        val intent = BookDetailsActivity.getIntent(book, RuntimeEnvironment.getApplication())
        // Idling after setup lets the fragment transactions queued during setup run, so the single
        // BookDetailsFragment is in place before any test looks it up.
        Robolectric.buildActivity(BookDetailsActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private val fragment by lazy {
        activity.supportFragmentManager.fragments.filterIsInstance<BookDetailsFragment>().single()
    }

    /**
     * Each call takes the next started intent off Robolectric's record, so a second call returns
     * null unless something new was started; the "opens nothing" checks rely on this.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun theDetailsScreenOpensTheBooksRatingsAndReviews() {
        fragment.handleNavigationEvent(NavigateToRatings(book))

        val started = started()!!
        assertEquals(BookRatingsActivity::class.java.name, started.component?.className)
        assertEquals(book.id, started.getIntExtra(BookRatingsActivity.ARG_BOOK_ID, 0))
    }

    @Test
    fun aContributorOpensTheirBookListAndOneWithoutBooksOpensNothing() {
        // The narrator's books URL becomes the list's collection URL and its name the title, with
        // the Narrator role mapped to CollectionType.Narrator.
        val narrator = Book.Contributor(3, "N", Book.Contributor.Role.Narrator, "https://api.example.test/narrators/3/books")
        fragment.handleNavigationEvent(NavigateToContributor(narrator))

        val started = started()!!
        assertEquals(BookListActivity::class.java.name, started.component?.className)
        val config = IntentCompat.getParcelableExtra(started, "bookListConfig", BookListConfig::class.java)!!
        assertEquals("https://api.example.test/narrators/3/books", config.bookCollectionUrl)
        assertEquals("N", config.title)
        assertEquals(CollectionType.Narrator, config.collectionType)

        // The first intent was already taken at the earlier started() call, so null here means
        // this contributor without a books URL started no activity.
        fragment.handleNavigationEvent(NavigateToContributor(narrator.copy(booksUrl = null)))
        assertNull(started())
    }

    @Test
    fun theSeriesAndACategoryOpenTheirDynamicContentPages() {
        fragment.handleNavigationEvent(NavigateToSeries(Book.Series(9, "Saga", 1, 5)))
        val series = started()!!
        assertEquals(AppDynamicContentActivity::class.java.name, series.component?.className)
        // The series page URL is built from the series id, 9 here, with a first page of offset 0
        // and limit 50.
        assertTrue(series.getStringExtra("dc.start_url")!!.endsWith("/series/9?offset=0&limit=50"))
        assertEquals("Saga", series.getStringExtra("dc.title"))

        val category = Category(12, "Crime", "https://api.example.test/categoryviews/12?offset=0&limit=50", null)
        fragment.handleNavigationEvent(NavigateToCategory(category))
        // A category's own view URL is passed on unchanged as the page's action URL.
        assertEquals(category.categoryViewUrl, started()!!.getStringExtra("dc.action_url"))

        // A category without a view URL has no page to open.
        fragment.handleNavigationEvent(NavigateToCategory(category.copy(categoryViewUrl = null)))
        assertNull(started())
    }

    @Test
    fun reportingAReviewAsksForTheReasonOfThatReview() {
        fragment.handleNavigationEvent(ReportReviewClicked("review-5"))
        ShadowLooper.idleMainLooper()

        // The reason dialog is added to the fragment's child fragment manager, not the activity's,
        // and only after the looper is idled.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ReviewReportReasonDialog>().single()
        assertEquals("review-5", dialog.requireArguments().getString("reviewId"))
    }

    @Test
    fun aDownloadsLicenceErrorShowsItsDialogOnTheDetailsScreen() {
        val bar = activity.supportFragmentManager.findFragmentById(R.id.downloadBarFragment) as DownloadBarFragment
        // Posting an Event that wraps an InactiveAccount domain exception, then idling, delivers
        // it to the screen's observer, which adds the dialog to the activity's fragment manager
        // under its tag.
        bar.downloadBarViewModel.errorEvents.value = Event(JalvoLinDomainException(JalvoLinErrorReason.InactiveAccount))
        ShadowLooper.idleMainLooper()

        assertTrue(activity.supportFragmentManager.findFragmentByTag("InactiveSubscriptionDialog") is InactiveSubscriptionDialog)
    }
}
