/*
 * Draws a fixed-size horizontal book card that works as a "find more books" tap target: a purple
 * square holding a plus icon, above a text label. One remembered interaction source is shared by
 * the clickable modifier and collectIsTappedOrPressedAsState, so pressing the card toggles the
 * label's underline through underlineTextDecoration. Screen readers get the card's content
 * description, while the icon and the label stay out of the semantics tree.
 */
package com.jalvolin.compose_ui.components.book_cards.horizontal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.book_cards.BookCardSurface
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.utils.underlineTextDecoration

@Composable
fun FindABookHorizontalListBookCardItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The same string resource is both the card's content description and the visible label, so
    // the spoken and shown text always match.
    val a11y = stringResource(id = R.string.my_books_find_more_books)
    // remember keeps one source across recompositions, so the press state collected below and the
    // clickable keep watching the same interactions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressedOrTapped by interactionSource.collectIsTappedOrPressedAsState()

    BookCardSurface(
        modifier = modifier
            .size(width = HorizontalBookCardWidth, height = HorizontalBookCardHeight)
            .clickable(indication = null, interactionSource = interactionSource, onClick = onClick)
            .semantics {
                contentDescription = a11y
            },
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier
                .size(32.dp)
                .background(Purple), contentAlignment = Alignment.Center) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_plus_14),
                    contentDescription = null,
                    tint = Black,
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(id = R.string.my_books_find_more_books),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.default_margin_small))
                    // The card itself carries the description, so the label is hidden from accessibility
                    .clearAndSetSemantics {
                        // The label's own semantics are replaced by just the disabled flag, so it
                        // exposes no text or action apart from the card.
                        disabled()
                    },
                style = MaterialTheme.typography.body3.copy(
                    textDecoration = underlineTextDecoration(isPressedOrTapped),
                )
            )
        }
    }
}
