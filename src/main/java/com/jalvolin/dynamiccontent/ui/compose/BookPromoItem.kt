/*
 * Draws one promotional book row and a matching placeholder for it while content loads.
 * BookPromoItem takes its colours from PromoColorsUtils, keyed on the promo's position, its render
 * colour and the system dark theme. It stacks a centred title, a BookPromoCardItem and a
 * description, and the whole row reacts to taps and long presses. SkeletonBookPromoItem repeats
 * the same outline with shimmering Spacer bars and an empty card. The shimmer heights and
 * getShimmerColor at the end of the file are shared by every placeholder bar.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.book_cards.BookPromoCardItem
import com.jalvolin.compose_ui.components.book_cards.DownloadedIconTheme
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.Grey03
import com.jalvolin.compose_ui.theme.Grey04
import com.jalvolin.compose_ui.theme.Grey07
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.styledHeader3
import com.jalvolin.compose_ui.utils.SidebarIndication
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.ui.util.PromoColorsUtils

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BookPromoItem(bookPromoData: BookPromoData, onClick: (Book) -> Unit, onLongClick: (Book) -> Unit) {
    // The theme is read once here and passed to getPromoColors, so a system theme change
    // recomposes the row with the other palette.
    val isDarkTheme = isSystemInDarkTheme()
    val book = bookPromoData.book
    val promoColors =
        PromoColorsUtils.getPromoColors(bookPromoData.position, bookPromoData.renderColor, isDarkTheme)
    // remember keeps one interaction source across recompositions. Without it, the press state
    // that drives SidebarIndication would be reset each time the row recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    val hapticFeedback = LocalHapticFeedback.current
    // Modifier order matters here. The background comes before combinedClickable, so the
    // indication draws over the coloured row. The padding comes after it, so the padded margins
    // are also clickable. On a long press, the haptic pulse fires even when book is null, but both
    // callbacks are skipped for a null book. mergeDescendants makes accessibility services read
    // title, card and description as one node.
    val modifier =
        Modifier
            .fillMaxWidth()
            .background(promoColors.backgroundColor)
            .combinedClickable(
                interactionSource = interactionSource,
                indication =
                    SidebarIndication(
                        promoColors.indicationColor,
                        5.dp,
                    ),
                onClick = { book?.let(onClick) },
                onLongClick = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    book?.let(onLongClick)
                },
            ).padding(
                start = dimensionResource(R.dimen.default_margin_large),
                top = dimensionResource(R.dimen.default_margin_xlarge),
                end = dimensionResource(R.dimen.default_margin_large),
                bottom = dimensionResource(R.dimen.default_margin_xlarge),
            ).semantics(mergeDescendants = true) {}

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is capped at three centred lines, and longer text ends in an ellipsis.
        Text(
            text = bookPromoData.title,
            style = MaterialTheme.typography.styledHeader3,
            color = promoColors.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        // The card gets the row's own background and text colours so it blends into the promo
        // block. When bookCardDecorationState is null, the card receives null decoration data.
        BookPromoCardItem(
            modifier =
                Modifier
                    .padding(
                        top = dimensionResource(R.dimen.default_margin_normal),
                        bottom = dimensionResource(R.dimen.default_margin_small),
                    ),
            textColor = promoColors.textColor,
            backgroundColor = promoColors.backgroundColor,
            downloadedIconTheme = promoColors.iconTheme,
            book = book,
            bookCardDecorationData = bookPromoData.bookCardDecorationState?.value,
        )

        // The description may take up to eight lines before it is ellipsised.
        Text(
            text = bookPromoData.description,
            style = MaterialTheme.typography.body2,
            color = promoColors.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 8,
        )
    }
}

/**
 * Placeholder with the same column shape as BookPromoItem: one title bar, a card block with a
 * badge bar above it and a short bar below, then four description bars.
 */
@Composable
fun SkeletonBookPromoItem(modifier: Modifier = Modifier) {
    // Grey07 in dark theme and White in light. The same pair is used again for the placeholder
    // card background, so the card does not stand out from the row.
    val backgroundColor =
        if (isSystemInDarkTheme()) {
            Grey07
        } else {
            White
        }
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(dimensionResource(R.dimen.default_margin_large)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This title bar is 22 dp tall and spans 0.9 of the width. The bars below keep the same
        // order of modifiers, so their only differences are height, width fraction and vertical
        // margin.
        Spacer(
            modifier =
                Modifier
                    .height(shimmerHeightLarge.dp)
                    .padding(horizontal = dimensionResource(R.dimen.item_book_card_padding))
                    .customShimmer(isDarkMode = isSystemInDarkTheme())
                    .background(getShimmerColor())
                    .fillMaxWidth(0.9f),
        )

        ConstraintLayout(
            modifier =
                Modifier
                    .padding(top = 20.dp, bottom = 26.dp),
        ) {
            // These three refs position the badge bar, the card and the short bar under the card
            // relative to one another.
            val (image, badges, description) = createRefs()

            // The badge bar is right-aligned to the card's end edge and is 20 percent wide,
            // standing in for badges above the cover.
            Spacer(
                modifier =
                    Modifier
                        .constrainAs(badges) {
                            end.linkTo(image.end)
                        }.padding(bottom = dimensionResource(R.dimen.default_margin_small))
                        .height(shimmerHeightMedium.dp)
                        .customShimmer(isDarkMode = isSystemInDarkTheme())
                        .background(getShimmerColor())
                        .fillMaxWidth(0.2f),
            )

            // No book is passed here, so the card renders in its empty state, with shimmer-grey
            // text colour and the default downloaded-icon theme.
            BookPromoCardItem(
                modifier =
                    Modifier.constrainAs(image) {
                        centerHorizontallyTo(parent)
                        // The card sits directly under the badge bar, so the badge bar's height
                        // and bottom margin push the card down.
                        top.linkTo(badges.bottom)
                    },
                textColor = getShimmerColor(),
                backgroundColor = if (isSystemInDarkTheme()) Grey07 else White,
                downloadedIconTheme = DownloadedIconTheme.DEFAULT,
            )

            // The short bar is left-aligned to the card's start edge, just below it, at 10 percent
            // width and 12 dp high.
            Spacer(
                modifier =
                    Modifier
                        .constrainAs(description) {
                            start.linkTo(image.start)
                            top.linkTo(image.bottom)
                        }.padding(top = dimensionResource(R.dimen.default_margin_small))
                        .height(shimmerHeightSmall.dp)
                        .customShimmer(isDarkMode = isSystemInDarkTheme())
                        .background(getShimmerColor())
                        .fillMaxWidth(0.1f),
            )
        }

        // The four description bars use widths of 0.9, 0.7, 0.8 and 0.6 to mimic ragged lines of
        // text. The second and fourth bars add a micro vertical margin so the lines look evenly
        // spaced.
        Spacer(
            modifier =
                Modifier
                    .height(shimmerHeightMedium.dp)
                    .padding(horizontal = dimensionResource(R.dimen.item_book_card_padding))
                    .customShimmer(isDarkMode = isSystemInDarkTheme())
                    .background(getShimmerColor())
                    .fillMaxWidth(0.9f),
        )

        Spacer(
            modifier =
                Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.item_book_card_padding),
                        vertical = dimensionResource(R.dimen.default_margin_micro),
                    ).height(shimmerHeightMedium.dp)
                    .customShimmer(isDarkMode = isSystemInDarkTheme())
                    .background(getShimmerColor())
                    .fillMaxWidth(0.7f),
        )

        Spacer(
            modifier =
                Modifier
                    .height(shimmerHeightMedium.dp)
                    .padding(horizontal = dimensionResource(R.dimen.item_book_card_padding))
                    .customShimmer(isDarkMode = isSystemInDarkTheme())
                    .background(getShimmerColor())
                    .fillMaxWidth(0.8f),
        )

        Spacer(
            modifier =
                Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.item_book_card_padding),
                        vertical = dimensionResource(R.dimen.default_margin_micro),
                    ).height(shimmerHeightMedium.dp)
                    .customShimmer(isDarkMode = isSystemInDarkTheme())
                    .background(getShimmerColor())
                    .fillMaxWidth(0.6f),
        )
    }
}

/**
 * Bar heights are plain floats and are turned into dp where they are used. Large is for the title
 * bar, medium for the badge and description bars, and small for the bar under the card.
 */
val shimmerHeightLarge = 22f
val shimmerHeightMedium = 14f
val shimmerHeightSmall = 12f

@Composable
fun getShimmerColor(): Color = if (isSystemInDarkTheme()) Grey04 else Grey03
