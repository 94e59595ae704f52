/*
 * Draws a colored promotional block with an optional title and description, a horizontal row of
 * paged books and a "show all" link, plus a shimmering placeholder with the same outline to show
 * while content loads. The whole block is one clickable surface, and its interaction source drives
 * both the sidebar press indication and the underline of the link text, so pressing anywhere
 * restyles the link. Book taps and long presses are wrapped together with the tracking id and sent
 * to one callback, and each card collects its own decoration flow. The caller owns the paging
 * items and the scroll state, so it controls and keeps the row's position.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.jalvolin.android.R
import com.jalvolin.common.extensions.isTablet
import com.jalvolin.compose_ui.components.HorizontalListClickCallbacks
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.appendLoadStateItem
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.compose_ui.components.book_cards.horizontal.TopListHorizontalBookCardItem
import com.jalvolin.compose_ui.components.book_cards.horizontal.TopListHorizontalBookCardSkeleton
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.detailsLoadingBarColor
import com.jalvolin.compose_ui.theme.styledHeader2
import com.jalvolin.compose_ui.utils.SidebarIndication
import com.jalvolin.compose_ui.utils.underlineTextDecoration
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared inset for the text, the row's content padding and the link; the loading placeholder also
 * uses it as the gap between skeleton cards.
 */
val horizontalPadding = 20.dp
/**
 * Used only by the loading placeholder, above and below its link bar.
 */
val spacerHeight = 30.dp

/**
 * Renders the loaded block, and only book items already in memory; items that are still null take
 * no card. Block clicks go to onClick, while book clicks and long clicks go to onBookClick tagged
 * with trackingId, which is passed on even when null.
 */
@Composable
fun PromoTopBookList(
    books: LazyPagingItems<Book>,
    trackingId: String?,
    listState: LazyListState,
    title: String?,
    description: String?,
    promoColor: PromoColor,
    onSubscribeToDecoration: (Book) -> StateFlow<BookCardDecorationData>,
    onClick: () -> Unit,
    onBookClick: (HorizontalListClickCallbacks) -> Unit,
) {
    // Remembered so the same source survives recomposition; the clickable and the press-state
    // collector below must share this instance for the link underline to follow presses on the
    // block.
    val interactionSource =
        remember { MutableInteractionSource() }
    // Feeds underlineTextDecoration for the show-all text, so its decoration changes while the
    // block is pressed or tapped.
    val isPressedOrTapped by interactionSource.collectIsTappedOrPressedAsState()
    // Read from the current configuration, so the card gap is 20dp on tablets and 10dp otherwise
    // and is recomputed when the configuration changes.
    val cardSpacing = if (LocalConfiguration.current.isTablet) {
        20.dp
    } else {
        10.dp
    }

    // The background comes before clickable so the sidebar indication draws over the promo color;
    // the test tag takes an empty suffix for a null title, giving "top-list-promo-".
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(promoColor.backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = SidebarIndication(
                    color = promoColor.indicationColor,
                    width = dimensionResource(id = R.dimen.app_link_button_ripple_size),
                ),
                onClick = onClick,
            )
            .testTag("top-list-promo-" + (title ?: "")),
        contentAlignment = Alignment.Center,
    ) {
        // Children that read the content color instead of taking an explicit one, such as the
        // show-all link, draw in the promo text color at alpha 1.
        CompositionLocalProvider(
            LocalContentColor provides promoColor.textColor,
            LocalContentAlpha provides 1f,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(
                        top = dimensionResource(id = R.dimen.default_margin_xlarge),
                        bottom = dimensionResource(id = R.dimen.default_margin_xlarge),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null, empty or whitespace-only title skips both the text and its spacer;
                // inside, title is smart-cast to a non-null String and also serves as the test
                // tag.
                if (!title.isNullOrBlank()) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .fillMaxWidth()
                            .testTag(title),
                        text = title,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        color = promoColor.textColor,
                        style = MaterialTheme.typography.styledHeader2,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
                }

                // Same rule as the title: a blank description leaves out the text and its spacer,
                // so the row moves up.
                if (!description.isNullOrBlank()) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .fillMaxWidth()
                            .testTag("top-list-promo-description"),
                        text = description,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        color = promoColor.textColor,
                        style = MaterialTheme.typography.body2,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_normal)))
                }

                // With a title "Top" the tag is "listTitle-Top", and with null it is "listTitle-";
                // the content padding insets only the first and last cards, so scrolled cards
                // still reach the screen edges.
                LazyRow(
                    modifier = Modifier.testTag("listTitle" + "-" + (title ?: "")),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = horizontalPadding),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(cardSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Items are addressed by position; reading books[index] from LazyPagingItems
                    // also tells paging which index was accessed, which is what prompts further
                    // pages to load.
                    items(books.itemCount) { index ->
                        val item = books[index]
                        // A slot whose item has not loaded yet is null here, and nothing is drawn
                        // for it.
                        if (item != null) {
                            // The decoration flow is requested and collected inside the item, so
                            // each visible card follows its own decoration state.
                            TopListHorizontalBookCardItem(
                                modifier = Modifier.testTag("positionInList-$index-itemTitle-${item.title}"),
                                book = item,
                                textColor = promoColor.textColor,
                                backgroundColor = promoColor.backgroundColor,
                                downloadedIconTheme = promoColor.iconTheme,
                                bookCardDecorationState =
                                onSubscribeToDecoration(item).collectAsState(),
                                onClick = { book ->
                                    onBookClick(
                                        HorizontalListClickCallbacks.BookClicked(
                                            book,
                                            trackingId,
                                        ),
                                    )
                                },
                                onLongClick = { book ->
                                    onBookClick(
                                        HorizontalListClickCallbacks.BookLongClicked(
                                            book,
                                            trackingId,
                                        ),
                                    )
                                },
                            )
                        }
                    }
                    // Called after the book items, so whatever it adds for the append load state
                    // sits after the last book.
                    appendLoadStateItem(books)
                }

                Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin_normal)))

                // Aligned to the start, overriding the Column's centering; the negative offset
                // moves it up 3.5dp without changing the space it takes. It has no click of its
                // own, so a tap here reaches the Box's onClick.
                IconText(
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .offset(y = -3.5.dp)
                        .align(Alignment.Start),
                    text = stringResource(R.string.general_show_all),
                    style = MaterialTheme.typography.body2.copy(
                        textDecoration = underlineTextDecoration(isPressedOrTapped),
                    ),
                    iconRes = R.drawable.ic_right_arrow_purple_background_14,
                )
            }
        }
    }
}

/**
 * Placeholder with the loaded block's outline: one header bar, three text bars, ten skeleton cards
 * and a short link bar, all on the given background and with no click handling.
 */
@Composable
fun PromoTopBookListLoading(backgroundColor: Color) {
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    top = dimensionResource(id = R.dimen.default_margin_normal),
                    bottom = dimensionResource(id = R.dimen.default_margin_small),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding comes before fillMaxWidth, so the 0.95 fraction applies to the width left
            // after the 20dp insets on each side, and the centered Column keeps the bar in the
            // middle.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .height(26.dp)
                    .customShimmer(isSystemInDarkTheme())
                    .background(detailsLoadingBarColor())
                    .fillMaxWidth(0.95f),
            )
            Spacer(modifier = Modifier.height(18.dp))
            // Different widths make the three bars look like wrapped lines of text.
            val fillPercentages = listOf(0.95f, 0.7f, 0.8f)
            fillPercentages.forEachIndexed { index, fillPercentage ->
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .height(15.dp)
                        .customShimmer(isSystemInDarkTheme())
                        .background(detailsLoadingBarColor())
                        .fillMaxWidth(fillPercentage),
                )
                // Adds spacers only between bars: with three bars, index 2 equals lastIndex and
                // gets none.
                if (index != fillPercentages.lastIndex) {
                    Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin_small)))
                }
            }

            Spacer(modifier = Modifier.height(28.dp))
            // Unlike the loaded row, the gap here is always horizontalPadding, with no tablet
            // check, and the row has no hoisted state.
            LazyRow(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A fixed count of ten skeletons, independent of how many books will arrive.
                items(10) {
                    TopListHorizontalBookCardSkeleton()
                }
            }

            Spacer(modifier = Modifier.height(spacerHeight))

            // Start-aligned and a quarter of the inset width, standing in for the show-all link.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .align(Alignment.Start)
                    .height(15.dp)
                    .customShimmer(isSystemInDarkTheme())
                    .background(detailsLoadingBarColor())
                    .fillMaxWidth(0.25f),
            )
            Spacer(modifier = Modifier.height(spacerHeight))
        }
    }
}
