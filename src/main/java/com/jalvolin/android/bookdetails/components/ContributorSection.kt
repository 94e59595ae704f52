/*
 * Renders the book's contributor block as a vertical column of up to three tappable rows: authors,
 * then narrators, then series, each followed by a thick divider. A row is skipped when its data is
 * absent. Authors and narrators drop out when displayNames returns null for a null or empty list,
 * narrators also need an audiobook, and series needs a non-null series. Tapping a row hands the
 * full contributor list or the series object to the caller's callback. Each row merges its
 * children into one accessibility node, whose description puts a localized title before the shown
 * text.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.theme.bookDetailsBackgroundColor
import com.jalvolin.compose_ui.theme.separatorColor
import com.jalvolin.domainmodels.Book

@Composable
fun ContributorSection(
    data: ContributorSectionData,
    onContributorsClicked: (List<Book.Contributor>) -> Unit,
    onSeriesClicked: (Book.Series) -> Unit,
) {
    // Resolved once from the system theme and shared by every row and by separatorColor, so rows
    // and dividers switch between light and dark together.
    val bookDetailsBackgroundColor = bookDetailsBackgroundColor(isSystemInDarkTheme())
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val authors = data.authors.displayNames()
        val authorTitle = stringResource(R.string.general_contributor_author)
        val narratorTitle = stringResource(R.string.general_contributor_narrators)

        if (authors != null) {
            // Keyed on title and names, so the description is rebuilt only when either changes;
            // title T and names A, B give "T: A, B".
            val authorContentDesc = remember(authorTitle, authors) { "$authorTitle: $authors" }
            SimpleListItem(
                Modifier.semantics(mergeDescendants = true) { contentDescription = authorContentDesc },
                R.drawable.ic_author_20,
                text = authors,
                fontWeight = FontWeight.Bold,
                showNavigationArrow = true,
                backgroundColor = bookDetailsBackgroundColor,
            ) { onContributorsClicked(data.authors) }
            Divider(
                thickness = dimensionResource(R.dimen.thick_separator_size),
                color = separatorColor(bookDetailsBackgroundColor),
            )
        }
        val narrators = data.narrators.displayNames()
        // Narrators appear only for books with an audiobook, even when the narrator list is
        // non-empty.
        if (data.hasAudioBook && narrators != null) {
            val narratorContentDesc =
                remember(narratorTitle, narrators) { "$narratorTitle: $narrators" }
            SimpleListItem(
                Modifier.semantics(mergeDescendants = true) { contentDescription = narratorContentDesc },
                R.drawable.ic_narrator_20,
                text = narrators,
                fontWeight = FontWeight.Bold,
                showNavigationArrow = true,
                backgroundColor = bookDetailsBackgroundColor,
            ) { onContributorsClicked(data.narrators) }
            Divider(
                thickness = dimensionResource(R.dimen.thick_separator_size),
                color = separatorColor(bookDetailsBackgroundColor),
            )
        }
        val series = data.series
        series?.let {
            val context = LocalContext.current
            val partOfSeriesText =
                if ((series.partNumber ?: 0) > 0) {
                    context.getString(
                        R.string.general_series_part_and_title,
                        series.partNumber,
                        series.name,
                    )
                } else {
                    series.name
                }
            val seriesContentDesc = stringResource(R.string.general_series) + ": $partOfSeriesText"
            SimpleListItem(
                Modifier.semantics(mergeDescendants = true) { contentDescription = seriesContentDesc },
                R.drawable.ic_series_20,
                text = partOfSeriesText,
                fontWeight = FontWeight.Bold,
                showNavigationArrow = true,
                backgroundColor = bookDetailsBackgroundColor,
            ) { onSeriesClicked(series) }
            Divider(
                thickness = dimensionResource(R.dimen.thick_separator_size),
                color = separatorColor(bookDetailsBackgroundColor),
            )
        }
    }
}

/**
 * Builds a row label from contributor display names: a null or empty list gives null, which hides
 * the row, one contributor gives its own name, and A and B give "A, B".
 */
fun List<Book.Contributor>?.displayNames(): String? =
    if (this.isNullOrEmpty()) {
        null
    } else {
        if (this.size == 1) {
            this.first().displayName
        } else {
            this.joinToString(", ") { it.displayName }
        }
    }
