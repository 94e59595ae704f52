/*
 * Shows an empty-state panel and a "find a book" button, both of which fire the same click
 * handler. The panel is a full-width highlighted box holding a centred column of message text and
 * a tappable bookshelf icon. The icon gives press feedback by scaling, not by ripple.
 * EmptyStateContent emits the panel and the button as two children of one custom Layout, whose
 * measure policy decides where each one goes.
 */
package app.bookheader2

import com.jalvolin.android.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.typography
import app.bottomsheet.ActionVariants
import app.booklist.compose.TypedIconItem
import app.player.highlightColor
import app.ui.util.isTablet
import app.ui.util.rememberPressScale

/**
 * One top-level colour shared by the message text and the icon tint, so the two always match.
 */
val textColor = ColorPalette.white

@Composable
fun EmptyStateBody(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val configuration = LocalConfiguration.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(highlightColor(), RectangleShape),
    ) {
        // SpaceBetween spreads the four children (top spacer, text, empty spacer, icon) across the
        // minimum height, which is 400dp on tablets and 406dp otherwise. The zero-size Spacer
        // still takes a slot, so it adds a gap above the icon.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .heightIn(min = if (configuration.isTablet) 400.dp else 406.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(30.dp))
            // Padding is applied before widthIn, so the text itself is capped at 700dp and the
            // padded node can reach 820dp. Text longer than three lines ends in an ellipsis.
            Text(
                text = stringResource(R.string.recentBooksMessage),
                modifier = Modifier
                    .padding(start = 60.dp, end = 60.dp)
                    .widthIn(max = 700.dp),
                color = textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = typography.displaySmall,
            )
            Spacer(Modifier)
            // The source is remembered so clicks and the scale animation stay tied to one instance
            // across recompositions. A fresh source on each pass would cut pressScale off from the
            // icon's presses.
            val interactionSource = remember { MutableInteractionSource() }
            val pressScale = rememberPressScale(interactionSource)
            // Because clickable comes before padding, the top padding is part of the touch area.
            Icon(
                painter = painterResource(R.drawable.ic_bookshelf),
                contentDescription = null,
                modifier = Modifier
                    .width(if (configuration.isTablet) 350.dp else 300.dp)
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                    .padding(top = if (configuration.isTablet) 18.dp else 8.dp)
                    .graphicsLayer {
                        scaleX = pressScale.value
                        scaleY = pressScale.value
                    }
                    .semantics { role = Role.Button },
                tint = textColor,
            )
        }
    }
}

/**
 * The body and the button both receive the same onClick, so either one triggers the same action.
 */
@Composable
internal fun EmptyStateContent(onClick: () -> Unit) {
    // Body and button are placed by a dedicated measure policy
    Layout(
        content = {
            EmptyStateBody(modifier = Modifier, onClick = onClick)
            FindABookButton(modifier = Modifier, onClick = onClick)
        },
        measurePolicy = EmptyStateMeasurePolicy,
    )
}

@Composable
fun FindABookButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TypedIconItem(
        text = R.string.searchBooks,
        variant = ActionVariants.THIRD,
        modifier = modifier.padding(2.dp).testTag("find-a-book-button"),
        onClick = onClick,
    )
}
