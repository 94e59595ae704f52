/*
 * Shows a full-screen list of a book's contributors under a toolbar whose title counts them.
 * ContributorScreen picks the title's plural resource from the screen's role. It then lays out the
 * toolbar, a thick divider and a lazy list of rows, and each row passes its own contributor back
 * through onContributorClicked. One background color, chosen by the system dark-theme setting, is
 * shared by the screen, the separators and every row.
 */
package com.jalvolin.android.contributor

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.extensions.OnResume
import com.jalvolin.compose_ui.theme.bookDetailsBackgroundColor
import com.jalvolin.compose_ui.theme.separatorColor
import com.jalvolin.domainmodels.Book

@Composable
internal fun ContributorScreen(
    contributors: List<Book.Contributor>,
    contributorRole: Book.Contributor.Role,
    onContributorClicked: (Book.Contributor) -> Unit,
    onBackClicked: () -> Unit,
    trackScreen: () -> Unit,
) {
    // The remember keyed on trackScreen keeps one wrapper lambda across recompositions and makes a
    // new one only when a different trackScreen is passed in.
    OnResume(remember(trackScreen) { { trackScreen() } })
    val backgroundColor = bookDetailsBackgroundColor(isSystemInDarkTheme())

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(backgroundColor),
    ) {
        val resources = LocalContext.current.resources
        // Author uses the authors plural and every other role uses the narrators plural. The size
        // goes in twice: once to select the plural form and once as the format argument, so three
        // contributors pick the "other" form and show 3.
        val titleString =
            if (contributorRole == Book.Contributor.Role.Author) {
                resources.getQuantityString(
                    R.plurals.general_contributor_authors_count,
                    contributors.size,
                    contributors.size,
                )
            } else {
                resources.getQuantityString(
                    R.plurals.general_contributor_narrators_count,
                    contributors.size,
                    contributors.size,
                )
            }

        ContributorToolbar(title = titleString, onBackClicked = onBackClicked)

        Divider(
            thickness = dimensionResource(id = R.dimen.thick_separator_size),
            color = separatorColor(backgroundColor),
        )

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Rows are built by index, and every row, the last one included, is followed by its
            // own divider.
            items(contributors.size) { position ->
                val contributor = contributors[position]

                // The click lambda captures this row's contributor, so a tap reports the item that
                // was tapped.
                SimpleContributorItem(
                    backgroundColor = backgroundColor,
                    contributor,
                    onClick = { onContributorClicked(contributor) },
                )

                Divider(
                    thickness = dimensionResource(id = R.dimen.thick_separator_size),
                    color = separatorColor(backgroundColor),
                )
            }
        }
    }
}

@Composable
internal fun ContributorToolbar(
    title: String,
    onBackClicked: () -> Unit,
) {
    Toolbar(
        startIconRes = R.drawable.ic_back_arrow_20,
        title = title,
        onClick = onBackClicked,
    )
}

@Composable
private fun SimpleContributorItem(
    backgroundColor: Color,
    contributor: Book.Contributor,
    onClick: () -> Unit,
) {
    // Merged semantics let accessibility read the row as one element labelled with the display
    // name. The icon follows the contributor's own role rather than the screen's: Narrator gets
    // the narrator icon and any other role the author icon.
    SimpleListItem(
        modifier =
            Modifier.semantics(mergeDescendants = true) {
                contentDescription = contributor.displayName
            },
        iconRes =
            if (contributor.role == Book.Contributor.Role.Narrator) {
                R.drawable.ic_narrator_20
            } else {
                R.drawable.ic_author_20
            },
        text = contributor.displayName,
        fontWeight = FontWeight.Bold,
        backgroundColor = backgroundColor,
        onClick = remember(onClick) { { onClick() } },
    )
}
