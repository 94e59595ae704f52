/*
 * Renders a full-screen contributor list made of a pluralised header with a see-all action, a
 * loading bar and one clickable row per contributor. ContributorsHeader builds the header and
 * hands it to LabelWithAction, then gives each contributor to ContributorItem, whose click calls
 * onItemClick with that contributor.
 */
package app.contributor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.booklist.compose.ActionItem
import app.theme.currentColorScheme
import app.ui.common3.LinearLoadingIndicator
import app.ui2.ScreenTopBar
import app.util.OnResumeEffect
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book

@Composable
fun ContributorsHeader(
    contributors: List<Book.Contributor>,
    contributorRole: Book.Contributor.Role,
    onItemClick: (Book.Contributor) -> Unit,
    onSeeAllClick: () -> Unit,
    onResume: () -> Unit,
) {
    OnResumeEffect(onResume)
    // This holds only the background Color, and that one value colours the column, the loading
    // indicator and each row's text.
    val colorScheme = currentColorScheme().background
    Column(modifier = Modifier.fillMaxSize().background(colorScheme, RectangleShape)) {
        val resources = LocalContext.current.resources

        // Only Author picks the authors plural, and every other role uses the narrator plural. The
        // size is passed twice, once to choose the plural form and once as the format argument, so
        // three contributors yield the form for 3 filled in with 3.
        val header =
            when (contributorRole) {
                Book.Contributor.Role.Author ->
                    resources.getQuantityString(
                        R.plurals.book_details_see_all_authors,
                        contributors.size,
                        contributors.size,
                    )
                else ->
                    resources.getQuantityString(
                        R.plurals.book_details_narrator,
                        contributors.size,
                        contributors.size,
                    )
            }
        LabelWithAction(label = header, onAction = onSeeAllClick)
        LinearLoadingIndicator(colors = colorScheme)
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(contributors) { contributor ->
                ContributorItem(colorScheme, contributor) { onItemClick(contributor) }
            }
        }
    }
}

@Composable
fun LabelWithAction(label: String, onAction: () -> Unit) {
    ScreenTopBar(labelText = label, onActionClick = onAction)
}

@Composable
fun ContributorItem(colorScheme: Color, contributor: Book.Contributor, onClick: () -> Unit) {
    // Narrators get the circled chevron, and any other role gets the plain right chevron.
    val chevronId =
        if (contributor.role == Book.Contributor.Role.Narrator) R.drawable.ic_chevron_circled_small
        else R.drawable.ic_chevron_right
    ActionItem(
        modifier =
            Modifier.semantics(mergeDescendants = true) {
                contentDescription = contributor.displayName
            },
        iconResource = chevronId,
        actionLabel = contributor.displayName,
        enabled = true,
        textColor = colorScheme,
        onClick = onClick,
    )
}
