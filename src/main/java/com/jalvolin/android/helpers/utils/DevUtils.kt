package com.jalvolin.android.helpers.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

/**
 * Fixtures and helpers for development builds only.
 */
object DevUtils {
    /**
     * A sample Book with every field filled in, including one audiobook edition, two contributors,
     * a genre, a series and content tags, so screens can render without fetching data.
     */
    val FULL_BOOK = Book(
        id = 452,
        title = "I farans riktning",
        description = "Andlöst spännande vinterdrama i ett iskallt, ödsligt Sandhamn",
        language = "Swedish",
        releaseDate = DateTime.parse("2013-05-20T00:00:00+00:00"),
        rating = Book.Rating(average = 0f, 0),
        commentCount = Book.Rating(average = 0f, 0),
        coverImageUrl = "https://images.test.example/book-covers/coverimage-9789173486910-bonnierforlagen-2016-08-18.jpg?w=400",
        shareLink = "https://web.test.example/bok/452",
        categoryId = 44593,
        booklistId = 322,
        editions = listOf(
            Book.Edition(
                id = "9789173486910",
                format = Book.Edition.Format.AudioBook,
                publishedDate = DateTime.parse("2013-05-20T00:00:00+00:00"),
                digitalReleaseDate = DateTime.parse("2013-05-20T00:00:00+00:00"),
                releaseDate = DateTime.parse("2021-05-20T00:00:00+00:00"),
                copyrightOwners = listOf(
                    Book.CopyrightOwner(id = 2020, name = "Bonnier Audio")
                ),
                contributors = listOf(
                    Book.Contributor(
                        id = 1374,
                        name = "Viveca Sten",
                        role = Book.Contributor.Role.Author,
                        seeMoreHref = "https://api.test.example/api/search/books?offset=0&limit=50&author=Viveca%20Sten"
                    ),
                    Book.Contributor(
                        id = 1375,
                        name = "KatarinaEwerlöf",
                        role = Book.Contributor.Role.Narrator,
                        seeMoreHref = "https://api.test.example/api/search/books?offset=0&limit=50&narrator=Katarina%20Ewerl%C3%B6f"
                    )
                ),
                banned = false,
                publisher = "Bokförlaget Forum",
            )
        ),
        reviewImages = emptyList(),
        genres = listOf(
            Book.Genre(
                id = 11,
                name = "Deckare",
                bookCount = 5,
                seeMoreHref = "https://api.test.example/api/categories/11/books?offset=0&limit=50",

                )
        ),
        series = Book.Series(id = 21, title = "Morden i Sandhamn", index = 6, count = 1),
        contentTags = listOf(Book.ContentTypeTag.ContentSynch, Book.ContentTypeTag.AudioDrama),
        relatedReadingsHref = "https://api.test.example/api/booklists/relatedreadings/Sweden/452?offset=0&limit=25",
        nextContentHref = "https://api.test.example/api/nextcontentviews/452?offset=0&limit=25",
    )

    /**
     * Shows the message in a dialog whose Copy button puts that same message on the clipboard.
     * Cancel only dismisses it.
     */
    internal fun showCopyTokenDialog(context: Context, title: String?, message: String?) {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Copy") { _, _ ->
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label "authToken" is metadata; the copied content is the dialog
                // message.
                val clip = ClipData.newPlainText("authToken", message)
                clipboard.setPrimaryClip(clip)
                // Confirms the copy, since setting the clipboard gives no visible feedback of its
                // own.
                Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel") { _, _ -> }
            .create()
            .show()
    }
}
