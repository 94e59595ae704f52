package com.jalvolin.android.bookdetails

import com.jalvolin.android.plainBook
import com.jalvolin.android.rating.BookRatingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BookDetailsActivityTest {

    @Test
    fun theDetailsScreenOpensTheBooksRatingsAndReviews() {
        val book = plainBook()
        val intent = BookDetailsActivity.getIntent(book, RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(BookDetailsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BookDetailsFragment>().single()

        fragment.handleNavigationEvent(NavigateToRatings(book))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BookRatingsActivity::class.java.name, started.component?.className)
        assertEquals(book.id, started.getIntExtra(BookRatingsActivity.ARG_BOOK_ID, 0))
    }
}
