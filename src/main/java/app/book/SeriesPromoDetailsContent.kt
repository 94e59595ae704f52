/*
 * Lays out the body of a series promo in one column: the label and follow row, the title, the
 * description and an author line with an icon. Title and description are skipped when null, but
 * the spacers between them are kept.
 */
package app.book

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dispatch3.TextWithIcon
import g2.textDecorationFor
import app.theme.AppTheme

@Composable
internal fun SeriesPromoDetailsContent(
    followingState: State<Boolean>,
    state: SeriesPromoData,
    onEvent: (SeriesPromoEvent) -> Unit,
    emphasized: Boolean,
) {
    Column {
        // Passes the same following state and onEvent down, so follow actions from the title row
        // reach the card's owner.
        SeriesPromoItem(followingState, state.series, state.label, onEvent)
        Spacer(modifier = Modifier.height(4.dp))
        state.title?.let { title ->
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTheme.typography.headingSmall,
            )
        }
        // The spacers stay even when title or description is missing. For example, a promo with
        // neither still leaves 4 + 10 + 16 = 30 dp between the label row and the author line.
        Spacer(modifier = Modifier.height(10.dp))
        state.description?.let { description ->
            Text(
                text = description,
                overflow = TextOverflow.Ellipsis,
                maxLines = 8,
                style = AppTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // A null or blank author gives an empty string; otherwise the author is formatted into a
        // string resource. A name made only of spaces yields empty text, but the icon row is still
        // drawn.
        val authorName = state.author
            ?.takeIf { it.isNotBlank() }
            ?.let { stringResource(2131952277, it) }
            .orEmpty()

        Row {
            // Emphasized comes from the card's highlight state, so the author text changes its
            // decoration while the card is highlighted.
            val decoration = textDecorationFor(emphasized)
            TextWithIcon(
                modifier = Modifier
                    .offset(y = (-3.5).dp)
                    .align(Alignment.Bottom),
                text = authorName,
                style = AppTheme.typography.labelSmall.copy(textDecoration = decoration),
                iconRes = 2131231420,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                iconTint = Color.Unspecified,
            )
        }
    }
}
