/*
 * Draws the context menu's header row for a book: a cover image, a text column with the title, an
 * optional author and an optional series part, and an optional trailing arrow. One flag,
 * enableNavigationToBook, controls two things together: whether the whole row responds to taps
 * with a ripple that calls onClick, and whether the arrow icon is shown. The row's children are
 * merged into a single semantics node, and test tags mark the row and each optional piece.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.book_cards.BookCardImage

/**
 * Outer padding for the whole row, with more space on top than on the other sides.
 */
val HeaderPaddingValues = PaddingValues(
    start = 20.dp,
    top = 30.dp,
    end = 20.dp,
    bottom = 20.dp,
)

/**
 * Used as the cover's height and as its maximum width, so the image fits within a 60 by 60 dp box.
 */
val HeaderCoverSize = 60.dp

val HeaderTextPadding = 12.dp

@Composable
internal fun ContextMenuHeader(
    title: String,
    authorFormatted: String,
    imageUrl: String?,
    seriesPart: Int?,
    enableNavigationToBook: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the clickable modifier keeps the same interaction state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The click modifier comes before padding in the chain, so the ripple and the tap area also
    // cover the padded edges.
    Row(
        // Only clickable when navigation to the book is enabled
        modifier = (
            if (enableNavigationToBook) {
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = { onClick() },
                )
            } else {
                Modifier
            }
            )
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(HeaderPaddingValues)
            .testTag("context-menu-header")
            .semantics(mergeDescendants = true, properties = ContextMenuHeaderSemanticsAction),
    ) {
        // The content description is null because the merged text nodes already describe the row.
        BookCardImage(
            contentDescription = null,
            imageUrl = imageUrl,
            onSuccess = ContextMenuHeaderImageProgress,
            modifier = Modifier
                .height(HeaderCoverSize)
                .widthIn(max = HeaderCoverSize)
                .align(Alignment.CenterVertically),
        )
        // A weight of 1 gives the column all the width left after the cover and the arrow, so long
        // text is ellipsized instead of pushing the arrow off screen.
        Column(
            modifier = Modifier
                .weight(1f, fill = true)
                .fillMaxHeight()
                .padding(horizontal = HeaderTextPadding),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.h2,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank or whitespace-only author skips this line entirely.
            if (authorFormatted.isNotBlank()) {
                Text(
                    modifier = Modifier
                        .weight(1.0f)
                        .testTag("context-menu-header-author"),
                    text = authorFormatted,
                    style = MaterialTheme.typography.body1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A null part hides this line; a part of 3 fills the string resource's number with 3.
            seriesPart?.let { part ->
                IconText(
                    modifier = Modifier.testTag("context-menu-header-series-part"),
                    style = MaterialTheme.typography.body2,
                    iconRes = R.drawable.ic_series_14_no_padding,
                    text = stringResource(R.string.general_part_number, part),
                    maxLines = 1,
                )
            }
        }
        // Shown only when the row is clickable, aligned to the bottom of the row.
        if (enableNavigationToBook) {
            Icon(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .testTag("context-menu-header-navigate-to-book"),
                painter = painterResource(R.drawable.ic_arrow_right_14),
                contentDescription = null,
            )
        }
    }
}
