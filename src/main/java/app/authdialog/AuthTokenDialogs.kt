/*
 * Shows a dialog that displays an auth token with a Copy button, and also holds a fixed sample
 * Book value. The Copy button passes the token to ClipboardCopyListener, which puts it on the
 * clipboard. The object keeps no state besides the sample.
 */
package app.authdialog

import android.content.Context
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.createDefaultAlertDialogBuilder
import org.joda.time.DateTime

object AuthTokenDialogs {

  /**
   * Builds and shows the dialog at once. The token is the message text, so it is visible on screen
   * as well as copyable. It needs a Context that can host a dialog.
   */
  fun showCopyDialog(
    context: Context,
    title: String,
    authToken: String,
  ) {
    context.createDefaultAlertDialogBuilder()
      .setTitle(title)
      .setMessage(authToken)
      .setPositiveButton("Copy", ClipboardCopyListener(context, authToken))
      .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
      .create().show()
  }

  /**
   * Fixed sample Book with one audiobook edition and two contributors. Its ratings are zero with
   * empty distributions, and it has no ebook page count and no upcoming editions.
   */
  val sampleBook = Book(
    id = 452,
    title = "I farans riktning",
    summary = "Andlöst spännande vinterdrama i ett iskallt, ödsligt Sandhamn",
    language = "Swedish",
    jalvolinPublishDate = DateTime.parse("2013-05-20T00:00:00+00:00"),
    originalPublishYear = 1987,
    bookRating = Book.Rating(0.0f, 0, Book.Rating.RatingDistribution(0, 0, 0, 0, 0)),
    narratingRating = Book.Rating(0.0f, 0, Book.Rating.RatingDistribution(0, 0, 0, 0, 0)),
    coverUrl = "https://images.test.example/book-covers/coverimage-9789173486910-bonnierforlagen-2016-08-18.jpg?w=400",
    shareUrl = "https://web.test.example/bok/452",
    audiobookLength = 322,
    ebookLengthInPages = null,
    editions = listOf(Book.Edition("9789173486910", Book.Edition.Format.AudioBook, DateTime.parse("2013-05-20T00:00:00+00:00"),DateTime.parse("2013-05-20T00:00:00+00:00"),DateTime.parse("2021-05-20T00:00:00+00:00"),listOf(
      Book.CopyrightOwner(2020, "Bonnier Audio")
    ), arrayOf(

      Book.Contributor(1374,"Viveca Sten", Book.Contributor.Role.Author, "https://api.test.example/api/search/books?offset=0&limit=50&author=Viveca%20Sten"),
      Book.Contributor(1375,"KatarinaEwerlöf", Book.Contributor.Role.Narrator, "https://api.test.example/api/search/books?offset=0&limit=50&narrator=Katarina%20Ewerl%C3%B6f")
    ).asList(),false,"Bokförlaget Forum",Book.SingleSalesInfo(DateTime("2013-05-15T00:00:00+00:00")))),
    upcomingEditions = emptyList(),
    genres = listOf(Book.Genre(11, "Deckare", 5, "https://api.test.example/api/categories/11/books?offset=0&limit=50")),
    series = Book.Series(21, "Morden i Sandhamn", 6, 1),
    relatedReadingsUrl = "https://api.test.example/api/booklists/relatedreadings/Sweden/452?offset=0&limit=25",
    nextContentUrl = "https://api.test.example/api/nextcontentviews/452?offset=0&limit=25",
    contentTypeTags = arrayOf(Book.ContentTypeTag.ContentSynch,Book.ContentTypeTag.AudioDrama).asList()
  )
}
