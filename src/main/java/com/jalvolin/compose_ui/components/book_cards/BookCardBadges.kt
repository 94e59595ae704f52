/*
 * Renders the row of small icon badges on a book card. BookCardBadges reads the book's formats,
 * series and content-type tags, plus the optional download state from the decoration data. It
 * emits each badge that applies from left to right in a fixed order. The audiobook and ebook
 * badges switch to a downloaded variant, whose drawable is chosen by a theme override or by the
 * system theme. Every icon has a null content description and a test tag, so the badges are silent
 * to accessibility services and are found in UI tests by tag.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasEbook

@Composable
fun AbridgedBadge() {
    Icon(
        painterResource(R.drawable.ic_bookcard_abridged_20),
        null,
        modifier = Modifier.testTag("badge-abridge"),
    )
}

@Composable
fun AudioBookBadge(
    isAudioBookDownloaded: Boolean,
    overrideDownloadedIconTheme: DownloadedIconTheme,
) {
    // Only the downloaded state uses the theme override; the plain audiobook icon ignores it.
    if (isAudioBookDownloaded) {
        // DEFAULT follows the system theme; DARK and LIGHT force a specific icon variant.
        val icon = when (overrideDownloadedIconTheme) {
            DownloadedIconTheme.DEFAULT -> if (isSystemInDarkTheme()) {
                R.drawable.ic_bookcard_downloaded_audiobook_white_20
            } else R.drawable.ic_bookcard_downloaded_audiobook_20
            // DARK maps to the plain drawable and LIGHT to the white one, whatever the current
            // system theme is.
            DownloadedIconTheme.DARK -> R.drawable.ic_bookcard_downloaded_audiobook_20
            DownloadedIconTheme.LIGHT -> R.drawable.ic_bookcard_downloaded_audiobook_white_20
        }
        // Color.Unspecified draws the downloaded drawable in its own colors instead of the Icon's
        // default tint. The non-downloaded icon below keeps the default tint.
        Icon(
            painterResource(icon), null,
            modifier = Modifier.testTag("badge-audio-book-downloaded"),
            tint = Color.Unspecified
        )
    } else {
        Icon(
            painterResource(R.drawable.ic_bookcard_audiobook_20),
            null,
            modifier = Modifier.testTag("badge-audio-book"),
        )
    }
}

@Composable
fun AudioDramaBadge() {
    Icon(
        painterResource(R.drawable.ic_bookcard_audiodrama_20),
        null,
        modifier = Modifier.testTag("badge-audio-drama"),
    )
}

@Composable
fun BookCardBadges(
    modifier: Modifier = Modifier,
    book: Book,
    decorationData: BookCardDecorationData,
    overrideDownloadedIconTheme: DownloadedIconTheme = DownloadedIconTheme.DEFAULT,
) {
    Row(modifier, Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // downloadState may be null. The "== true" checks below treat a missing state as not
        // downloaded.
        val downloadState = decorationData.downloadState

        // The order of these checks fixes the badge order: audiobook, ebook, series, audio drama,
        // abridged. A book with both formats shows both badges.
        if (book.hasAudioBook()) {
            AudioBookBadge(
                isAudioBookDownloaded = downloadState?.isAudioBookDownloaded == true,
                overrideDownloadedIconTheme = overrideDownloadedIconTheme,
            )
        }
        if (book.hasEbook()) {
            EbookBadge(
                isEbookBookDownloaded = downloadState?.isEbookBookDownloaded == true,
                overrideDownloadedIconTheme = overrideDownloadedIconTheme,
            )
        }
        // Any non-null series shows the badge; its contents are not inspected.
        if (book.series != null) {
            SeriesBadge()
        }
        // The AudioDrama and Abridged tags are checked independently, so a book with both tags
        // shows both badges.
        if (book.contentTypeTags.contains(Book.ContentTypeTag.AudioDrama)) {
            AudioDramaBadge()
        }
        if (book.contentTypeTags.contains(Book.ContentTypeTag.Abridged)) {
            AbridgedBadge()
        }
    }
}

@Composable
fun EbookBadge(
    isEbookBookDownloaded: Boolean,
    overrideDownloadedIconTheme: DownloadedIconTheme,
) {
    // The selection mirrors AudioBookBadge with ebook drawables. Under DEFAULT,
    // isSystemInDarkTheme is read during composition, so the icon updates when the system theme
    // changes.
    if (isEbookBookDownloaded) {
        val icon = when (overrideDownloadedIconTheme) {
            DownloadedIconTheme.DEFAULT -> if (isSystemInDarkTheme()) {
                R.drawable.ic_bookcard_downloaded_ebook_white_20
            } else R.drawable.ic_bookcard_downloaded_ebook_20
            DownloadedIconTheme.DARK -> R.drawable.ic_bookcard_downloaded_ebook_20
            DownloadedIconTheme.LIGHT -> R.drawable.ic_bookcard_downloaded_ebook_white_20
        }
        // An unspecified tint keeps the downloaded ebook drawable's own colors.
        Icon(
            painterResource(icon), null,
            modifier = Modifier.testTag("badge-e-book-downloaded"),
            tint = Color.Unspecified
        )
    } else {
        Icon(
            painterResource(R.drawable.ic_bookcard_ebook_20),
            null,
            modifier = Modifier.testTag("badge-e-book")
        )
    }
}

@Composable
fun SeriesBadge() {
    Icon(
        painterResource(R.drawable.ic_bookcard_series_20),
        null,
        modifier = Modifier.testTag("badge-series"),
    )
}
