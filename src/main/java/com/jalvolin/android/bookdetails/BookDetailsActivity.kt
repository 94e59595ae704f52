package com.jalvolin.android.bookdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.bookdetail.BookDetailsExtras
import app.bookdetail.BookDetailsIntents
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.Tracker
import javax.inject.Inject

/**
 * The book details screen. It hosts BookDetailsFragment and hands it the intent's extras as its
 * arguments, so the details view model reads the BookDetailsExtras from its saved state; below it
 * the offline banner, the download bar and the mini player, as the legacy details layout had them.
 */
class BookDetailsActivity : Hilt_BookDetailsActivity() {

    @Inject
    lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_details)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, BookDetailsFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun getIntent(book: Book, activity: Context): Intent = BookDetailsIntents.createIntent(book, activity)

        @JvmStatic
        fun getIntent(bookId: Int, activity: Context): Intent =
            Intent(activity, BookDetailsActivity::class.java)
                .putExtra("book-details-book-extras", BookDetailsExtras(bookId = bookId))

        @JvmStatic
        fun startActivity(context: Context, bookId: Int) {
            context.startActivity(getIntent(bookId, context))
        }
    }
}
