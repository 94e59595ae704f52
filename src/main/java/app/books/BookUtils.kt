/*
 * Extension properties supply lowercase title and first-author last-name keys for books, plus a
 * date and progress for triples holding an optional bookmark and saved book.
 */
package app.books

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.authors
import com.jalvolin.domainmodels.lastName
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.domainmodels.user_books.SavedBook
import org.joda.time.DateTime
import java.util.Locale

val Book.titleLower: String
    get() = title.lowercase(Locale.getDefault())

val Book.authorLastNameLower: String
    get() = authors.firstOrNull()?.lastName?.lowercase(Locale.getDefault()) ?: ""

/**
 * Prefers the bookmark's latest update, then the saved book's date, else epoch time zero.
 */
val Triple<*, Bookmark?, SavedBook?>?.latestDate: DateTime
    get() = (this?.second?.latestUpdate ?: this?.third?.date ?: DateTime(0L))

val Triple<*, Bookmark?, SavedBook?>?.progress: Double
    get() = this?.second?.progress ?: 0.0
