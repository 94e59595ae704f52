/*
 * Compose UI for a follows screen: FollowsList stacks a titled top bar, a lazily built list of
 * follows and a bottom spacer, all on the surface color, and turns each follow into a FollowItem
 * row that reports clicks through the given callback. FollowItem picks an icon and a spoken type
 * label from the follow's type and merges the whole row into one accessibility node.
 * LoadingIndicator and EmptyState are separate full-screen placeholders drawn on the background
 * color; which one shows is left to the caller.
 */
package app.follow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.components.BottomSpacer
import app.components.ScreenTopBar
import app.theme.AppTheme
import com.jalvolin.domainmodels.Follow

@Composable
fun FollowsList(
    follows: List<Follow>,
    onClickFollow: (Follow) -> Unit,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier.background(AppTheme.colors.surface, RectangleShape),
    ) {
        ScreenTopBar(
            title = stringResource(R.string.follows_title),
            onBack = onBack
        )
        // Only this list scrolls; the top bar and bottom spacer stay fixed above and below it
        // inside the Column.
        LazyColumn(
            modifier = Modifier.background(AppTheme.colors.surface, RectangleShape),
        ) {
            // Rows are composed as they scroll into view, keyed by position since no key is given;
            // an empty list draws no rows here and does not fall back to EmptyState.
            items(follows) { follow ->
                FollowItem(follow, onClickFollow)
            }
        }
        BottomSpacer(color = AppTheme.colors.surface)
    }
}

@Composable
fun FollowItem(follow: Follow, onClickFollow: (Follow) -> Unit) {
    // The when must cover every type to be an expression, so OTHER has to map to some icon and
    // reuses the author one.
    val followIcon = when (follow.type) {
        Follow.Type.AUTHOR -> R.drawable.ic_author
        Follow.Type.SERIES -> R.drawable.ic_series
        Follow.Type.OTHER -> R.drawable.ic_author
    }
    val followType = when (follow.type) {
        Follow.Type.AUTHOR -> stringResource(R.string.follow_type_author)
        Follow.Type.SERIES -> stringResource(R.string.follow_type_series)
        // OTHER has no spoken type label, so only the display text carries meaning for it.
        Follow.Type.OTHER -> ""
    }
    // For an author follow the description reads as the author label, a comma, then the display
    // text, e.g. "<author label>, <display text>".
    val followContentDescription = "$followType, ${follow.displayText}"
    Column(
        modifier = Modifier
            .clickable { onClickFollow(follow) }
            .semantics(mergeDescendants = true) { contentDescription = followContentDescription }
    ) {
        // The top gap is a fixed 16dp, while the bottom gap comes from the medium spacing
        // resource.
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = followIcon),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(16.dp))
            Row(
                modifier = Modifier.weight(1f)
            ) {
                // The row already announces the text through its merged content description
                Text(
                    text = follow.displayText,
                    modifier = Modifier.clearAndSetSemantics { },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.bodyLarge,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Decorative chevron hinting that the row opens something; the click itself is handled
            // by the Column.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_medium)))
    }
}

@Composable
fun LoadingIndicator() {
    // Fills the whole available space so the spinner sits centred on the background color.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun EmptyState() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background, RectangleShape)
            .padding(horizontal = dimensionResource(R.dimen.spacing_large)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_small)))
        // Decorative image with no description; the title and message below carry the meaning for
        // screen readers.
        Image(
            painter = painterResource(id = R.drawable.ic_follow_empty),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_xsmall)))
        Text(
            text = stringResource(R.string.follows_empty_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_medium)))
        Text(
            text = stringResource(R.string.follows_empty_message),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.labelLarge,
        )
    }
}
