/*
 * Routes context-menu actions to screens: each method starts an activity, shows a dialog, hands
 * off to the Zendesk helper, or launches a report screen through the caller's result launcher. The
 * book-details and series paths first send an analytics event holding the item id and
 * schema_version 2, then start the screen, so the tracked open comes before navigation. The
 * constructor's tracker and ZendeskHelper are the only state held; everything else arrives with
 * each call.
 */
package com.jalvolin.android.contextmenu

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.contributor.ContributorActivity
import com.jalvolin.android.contributor.ContributorActivity.Companion.ContributorData
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.bralevel.BraleVelActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.contextmenu.BraleVelResultReceiverActivity
import com.jalvolin.contextmenu.ContextMenuNavigation
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

import java.util.LinkedHashMap

class AppContextMenuNavigation(
    private val tracker: Tracker,
    private val zendeskHelper: ZendeskHelper,
) : ContextMenuNavigation {

    override fun navigateToBookDetailsScreen(book: Book, context: Context) {
        // A LinkedHashMap keeps the event keys in insertion order, book_id then schema_version.
        val map = LinkedHashMap<String, Any>()
        map["book_id"] = book.id
        map["schema_version"] = 2
        tracker.trackEvent(JalvoLinAnalyticsEvent("open_book", map))
        context.startActivity(BookDetailsActivity.getIntent(book, context))
    }

    override fun navigateToAuthorScreen(
        context: Context,
        authors: List<Book.Contributor>,
    ) {
        // Two or more authors open a picker. A list of 2 goes to ContributorActivity with both
        // tagged as Author, while a list of 1 goes straight to that author's book list.
        if (authors.size > 1) {
            val intent = Intent(context, ContributorActivity::class.java)
            val data =
                ContributorData(
                    authors,
                    Book.Contributor.Role.Author,
                )
            intent.putExtra(ContributorActivity.CONTRIBUTOR_DATA, data)
            context.startActivity(intent)
        } else {
            // This needs at least one author, because first() throws on an empty list; a sole
            // author with no booksUrl returns without navigating.
            val contributor = authors.first()
            val authorBooksUrl = contributor.booksUrl ?: return

            context.startActivity(
                BookListActivity.getIntent(
                    title = contributor.displayName,
                    url = authorBooksUrl,
                    context = context,
                    collectionType = CollectionType.Author,
                ),
            )
        }
    }

    override fun navigateToSeriesScreen(
        context: Context,
        series: Book.Series,
    ) {
        val map = LinkedHashMap<String, Any>()
        map["series_id"] = series.id
        map["schema_version"] = 2
        tracker.trackEvent(JalvoLinAnalyticsEvent("open_series", map))
        context.startActivity(
            AppDynamicContentActivity.getSeriesIntent(
                id = series.id,
                context = context,
                title = series.name,
                imageUrl = null,
            ),
        )
    }

    override fun navigateToLoginScreen(activity: AppCompatActivity) {
        LoginDialog.show(activity)
    }

    override suspend fun navigateToZendeskReport(
        context: Context,
        book: Book,
        marketplace: String,
        showErrorMessage: Boolean,
        isForced: Boolean,
    ) {
        // Suspends until openReportForm returns, passing every argument through unchanged;
        // marketplace becomes marketPlace.
        zendeskHelper.openReportForm(
            context = context,
            book = book,
            marketPlace = marketplace,
            showErrorMessage = showErrorMessage,
            isForced = isForced,
        )
    }

    override fun navigateToReportError(
        activity: BraleVelResultReceiverActivity,
        braleVelData: BraleVelExtras,
    ) {
        // The intent goes through the activity's snackbarResultReceiver rather than startActivity,
        // so BraleVelActivity's result returns to that activity; the report data travels under the
        // "arg_report_book_data" key.
        activity.snackbarResultReceiver.launch(
            Intent(activity.context, BraleVelActivity::class.java).apply {
                putExtra("arg_report_book_data", braleVelData)
            },
        )
    }
}
