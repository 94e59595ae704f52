/*
 * Builds one accessibility string for a book card from localized resources and the current
 * Context, so it can only be called during composition. The pieces are always joined with commas
 * in the same order.
 */
@file:JvmName("BookCardA11yHelper")

package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.extensions.getAuthorFormatted

// Builds the spoken label: title, author, available formats and optional rating.
@Composable
internal fun bookCardA11yLabel(
    book: Book,
    rating: String? = null,
): String {
    val bookType =
        when {
            // The two-format case must be checked first, or the single-format branches would
            // match. Both localized names are joined with a space.
            book.hasAudioBook() && book.hasEbook() ->
                stringResource(id = R.string.general_audio_book) +
                    " " +
                    stringResource(id = R.string.general_ebook)
            book.hasAudioBook() ->
                stringResource(id = R.string.general_audio_book)
            book.hasEbook() ->
                stringResource(id = R.string.general_ebook)
            else -> ""
        }

    // A null rating gives an empty string, so its slot stays in the label rather than being
    // dropped.
    val ratingLabel =
        rating?.let { stringResource(id = R.string.accessibility_rating, it) } ?: ""

    val context = LocalContext.current
    val author = book.getAuthorFormatted(context)
    // Empty pieces keep their separators. For example, title "T" and author "A" with no formats
    // and no rating give "T, A, , ".
    return "${book.title}, $author, $bookType, $ratingLabel"
}
