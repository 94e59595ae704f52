/*
 * Builds a book's author line: the first author's display name, wrapped in a localized "and
 * others" string when the book has more than one author.
 */
package com.jalvolin.extensions

import android.content.Context
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.authors

fun Book.getAuthorFormatted(context: Context): String {
    // Returns an empty string when there are no authors or the first display name is null. For
    // example, three authors give general_author_and_others bound to the first name.
    return authors.firstOrNull()?.displayName?.let { displayName ->
        context.bindAuthorString(displayName, authors.size)
    } ?: kotlin.run {
        ""
    }
}

fun Context.bindAuthorString(authorNames: String, numberOfAuthors: Int): String {
    return when {
        numberOfAuthors > 1 -> this.getString(R.string.general_author_and_others, authorNames)
        else -> authorNames
    }
}
