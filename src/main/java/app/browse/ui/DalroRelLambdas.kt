/*
 * Composable lambdas for the browse list: its header and footer items, two full-size vote overlays
 * for an AnimatedVisibility content slot, and fixed preview data for a book card.
 */
package app.browse.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.book.card.BookCardBadges
import app.book.card.BookCardDecorationData
import app.theme.ColorPalette
import app.ui.components.ListFooter
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 * The header and footer are LazyItemScope lambdas, so they can be handed straight to a lazy list's
 * item slot.
 */
internal val dalroRelHeaderItem: @Composable LazyItemScope.() -> Unit = {
    DalroRelHeader()
}

/**
 * Fills the whole parent with the overlay colour and centres the like icon on it; the disliked
 * overlay differs only in its icon and tint.
 */
internal val likedOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize().background(ColorPalette.overlayBackground, RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // drawable resource id
        VoteIcon(iconRes = 2131231447, tint = ColorPalette.likeTint)
    }
}

internal val dislikedOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize().background(ColorPalette.overlayBackground, RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // drawable resource id
        VoteIcon(iconRes = 2131231445, tint = ColorPalette.dislikeTint)
    }
}

internal val listFooterItem: @Composable LazyItemScope.() -> Unit = {
    ListFooter()
}

/**
 * Every decoration field is null, including each badge, whatever book is passed in.
 */
internal val previewBookDecoration: @Composable (DalroRelBook) -> MutableState<BookCardDecorationData> = {
    mutableStateOf(
        BookCardDecorationData(null, null, null, null, null, null, BookCardBadges(null, null, null), null, null)
    )
}

/**
 * Always returns state for placeholderBooks[1], whatever book is passed, so placeholderBooks needs
 * at least two entries.
 */
internal val previewBookInteraction: @Composable (DalroRelBook) -> MutableState<BookInteraction> = {
    mutableStateOf(BookInteraction(placeholderBooks[1]))
}
