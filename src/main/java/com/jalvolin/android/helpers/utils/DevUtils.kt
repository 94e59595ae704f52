/*
 * Developer helpers that stand apart from each other: a fully populated sample Book built from
 * fixed values, a dialog that shows a text and can copy it to the clipboard, and a Context
 * extension that relaunches the app and ends the process. None of them share state, so each can be
 * used alone.
 */
package com.jalvolin.android.helpers.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

object DevUtils {
    /**
     * A single AudioBook edition with an author and a narrator, one genre, a series and two
     * content tags; both ratings are zero with no distribution, and original year, lengths,
     * unpublish date and sales info are null.
     */
    val FULL_BOOK = Book(
        id = 452,
        title = "I farans riktning",
        summary = "Andlöst spännande vinterdrama i ett iskallt, ödsligt Sandhamn",
        language = "Swedish",
        jalvolinPublishDate = DateTime.parse("2013-05-20T00:00:00+00:00"),
        originalPublishYear = null,
        bookRating = Book.Rating(averageRating = 0f, numberOfRatings = 0, ratingDistribution = null),
        narratingRating = Book.Rating(averageRating = 0f, numberOfRatings = 0, ratingDistribution = null),
        coverUrl = "https://images.test.example/book-covers/coverimage-9789173486910-bonnierforlagen-2016-08-18.jpg?w=400",
        shareUrl = "https://web.test.example/bok/452",
        audiobookLength = null,
        ebookLengthInPages = null,
        editions = listOf(
            Book.Edition(
                isbn = "9789173486910",
                format = Book.Edition.Format.AudioBook,
                published = DateTime.parse("2013-05-20T00:00:00+00:00"),
                availableFrom = DateTime.parse("2013-05-20T00:00:00+00:00"),
                jalvoLinUnpublishDate = null,
                copyrightOwners = listOf(
                    Book.CopyrightOwner(year = 2020, name = "Bonnier Audio")
                ),
                contributors = listOf(
                    Book.Contributor(
                        id = 1374,
                        displayName = "Viveca Sten",
                        role = Book.Contributor.Role.Author,
                        booksUrl = "https://api.test.example/api/search/books?offset=0&limit=50&author=Viveca%20Sten"
                    ),
                    Book.Contributor(
                        id = 1375,
                        displayName = "KatarinaEwerlöf",
                        role = Book.Contributor.Role.Narrator,
                        booksUrl = "https://api.test.example/api/search/books?offset=0&limit=50&narrator=Katarina%20Ewerl%C3%B6f"
                    )
                ),
                publisher = "Bokförlaget Forum",
                singleSalesInfo = null,
            )
        ),
        upcomingEditions = emptyList(),
        genres = listOf(
            Book.Genre(
                id = 11,
                name = "Deckare",
                parentId = null,
                booksUrl = "https://api.test.example/api/categories/11/books?offset=0&limit=50",

                )
        ),
        series = Book.Series(id = 21, name = "Morden i Sandhamn", partNumber = 6, numberOfBooks = 1),
        contentTypeTags = listOf(Book.ContentTypeTag.ContentSynch, Book.ContentTypeTag.AudioDrama),
        relatedReadingsUrl = "https://api.test.example/api/booklists/relatedreadings/Sweden/452?offset=0&limit=25",
        nextContentUrl = "https://api.test.example/api/nextcontentviews/452?offset=0&limit=25",
    )

    /**
     * Title and message go to the builder as given, null included; only the Copy button touches
     * the clipboard, and both buttons close the dialog, Cancel doing nothing else.
     */
    internal fun showCopyTokenDialog(context: Context, title: String?, message: String?) {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Copy") { _, _ ->
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "authToken" is only the clip's label; the text put on the clipboard is the
                // dialog's message.
                val clip = ClipData.newPlainText("authToken", message)
                clipboard.setPrimaryClip(clip)
                // The toast confirms the copy using the same context that built the dialog.
                Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel") { _, _ -> }
            .create()
            .show()
    }
}

/**
 * Restarts the app: the launcher's intent starts a fresh task and this process ends, so every
 * setting stored before the call is read again from scratch.
 */
fun Context.triggerAppRebirth() {
    // The package manager gives null when the package has no launcher entry; the function then
    // returns without relaunching or ending the process.
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    // NEW_TASK lets the start work from a non-activity context, and CLEAR_TASK drops the
    // activities already in that task so the launcher screen opens on an empty stack.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
    // The launch must be requested before this call, because nothing in the process runs after the
    // exit.
    Runtime.getRuntime().exit(0)
}
