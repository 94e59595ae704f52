/*
 * Holds the composables for the books screen: a centered empty state inviting the user to find a
 * book, and an entry point that wraps the screen content in the app's themed surface.
 */
package app.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.BookListCallbacks
import booklist.BookDetailsNavigator
import app.dispatch3.UiComponents
import app.theme.AppTheme
import app.theme.ThemedSurface
import app.ui.ComposeUtils

val padding = 28.dp

@Composable
fun FindABookEmptyState(modifier: Modifier) {
    // Horizontal padding is added onto the caller's modifier, so whatever modifier is passed in
    // still applies to the column.
    val labelModifier = modifier.padding(horizontal = UiComponents.dpResource(2131165399))
    Column(
        modifier = labelModifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val title = ComposeUtils.getStringRes(2131952251)
        UiComponents.bindView(
            title = title,
            style = AppTheme.typography.displayLarge,
            iconRes = 2131231404,
        )
        // Spacers separate the title from the subtitle and pad below the subtitle; their heights
        // come from UiComponents.dpResource.
        Spacer(modifier = Modifier.height(UiComponents.dpResource(2131165402)))
        val subtitle = ComposeUtils.getStringRes(2131951733)
        Text(
            text = subtitle,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(UiComponents.dpResource(2131165398)))
    }
}

/**
 * viewModel defaults to a Hilt view model scoped to the current ViewModelStoreOwner, so callers
 * normally leave it out.
 */
@Composable
fun BooksContent(
    viewModel: BooksViewModel = hiltViewModel(),
    tracker: BookListCallbacks,
    userBooksNavigation: BookDetailsNavigator,
    enabled: Boolean,
) {
    ThemedSurface {
        // The argument order differs from this function's own: enabled comes before tracker.
        BooksScreenContent(viewModel, enabled, tracker, userBooksNavigation)
    }
}
