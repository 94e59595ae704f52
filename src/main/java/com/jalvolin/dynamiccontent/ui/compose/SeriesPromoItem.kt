/*
 * Renders a series promotion card in Jetpack Compose: a clickable surface with a cropped header
 * image above the series count, a follow control, the title, the description and an author line.
 * There is also a shimmer skeleton that uses the same surface colours and header image for the
 * loading state. SeriesPromoItem owns the interaction source, and its pressed-or-tapped state is
 * passed down to SeriesInformation, where it underlines the author line. Every user action goes
 * out through the single handleClickEvent callback as a SeriesPromoClickCallbacks value: the card
 * tap sends NavigateToSeries and the follow button sends FollowSeries. SeriesHeader shows a live
 * follow button only when isFollowingSeries is non-null, and an inert placeholder button
 * otherwise.
 */
package com.jalvolin.dynamiccontent.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.size.Size
import com.jalvolin.android.R
import com.jalvolin.common.extensions.isTablet
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.MicroSelectableButtonInterchangeableTextsWithMinTouchArea
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.theme.Grey04
import com.jalvolin.compose_ui.theme.Grey07
import com.jalvolin.compose_ui.theme.Grey08
import com.jalvolin.compose_ui.theme.LightAndroidTheme
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.theme.selectableButtonColor
import com.jalvolin.compose_ui.theme.styledHeader3
import com.jalvolin.compose_ui.utils.SidebarIndication
import com.jalvolin.compose_ui.utils.underlineTextDecoration
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import com.jalvolin.dynamiccontent.ui.follow.FollowSeriesData

/**
 * A tap anywhere on the card reports NavigateToSeries. isFollowingSeries is passed through
 * unchanged to SeriesHeader, where null selects the inert placeholder button instead of a working
 * follow button.
 */
@Composable
fun SeriesPromoItem(
    modifier: Modifier = Modifier,
    isFollowingSeries: Boolean?,
    seriesPromoData: SeriesPromoData,
    headerImageAlignment: Alignment = Alignment.TopStart,
    handleClickEvent: (SeriesPromoClickCallbacks) -> Unit,
) {
    // The same source is given to clickable and read for press state, so the sidebar indication
    // and the author underline react to one press; remember keeps it stable across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressedOrTapped by interactionSource.collectIsTappedOrPressedAsState()

    // SidebarIndication draws the press feedback in the primary colour at 5.dp. The background is
    // Grey08 in dark theme and Grey07 otherwise, matching the skeleton so the swap does not flash.
    Surface(
        modifier =
            modifier.clickable(
                interactionSource = interactionSource,
                indication =
                    SidebarIndication(
                        MaterialTheme.colors.primary,
                        5.dp,
                    ),
                onClick = {
                    handleClickEvent(SeriesPromoClickCallbacks.NavigateToSeries)
                },
            ),
        color = if (isSystemInDarkTheme()) Grey08 else Grey07,
    ) {
        // The end padding also applies to the header image, so the image meets the left edge but
        // stops 20.dp short of the right.
        Column(
            modifier = Modifier.padding(end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderImage(
                headerImageUrl = seriesPromoData.imageUrl,
                alignment = headerImageAlignment,
            )
            // Only the text block gets the 16.dp start inset; the 32.dp bottom padding sets the
            // gap below the author line.
            Box(
                modifier =
                    Modifier.padding(
                        start = 16.dp,
                        top = 4.dp,
                        bottom = 32.dp,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                SeriesInformation(
                    isFollowingSeries,
                    seriesPromoData,
                    isPressedOrTapped,
                    handleClickEvent,
                )
            }
        }
    }
}

@Composable
fun SkeletonSeriesPromoItem(
    modifier: Modifier = Modifier,
    seriesPromoData: SeriesPromoData,
) {
    Surface(
        modifier = modifier,
        color = if (isSystemInDarkTheme()) Grey08 else Grey07,
    ) {
        Column(
            modifier = Modifier.padding(end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderImage(
                headerImageUrl = seriesPromoData.imageUrl,
                alignment = Alignment.Center,
            )
            // The padding differs from the real card (top 16 vs 4, bottom 16 vs 32). Below the
            // image, the blocks total 24+4+20+10+96+16+16 = 186.dp, plus 32.dp of padding, for
            // 218.dp.
            Column(
                modifier =
                    Modifier.padding(
                        start = 16.dp,
                        top = 16.dp,
                        bottom = 16.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CompositionLocalProvider(
                    LocalContentColor provides White,
                ) {
                    // The blocks line up with the count row (75×24), title (110×20), description
                    // (238×96) and author line (75×16). The 4/10/16.dp gaps repeat the spacers in
                    // SeriesInformation. The shimmer is applied before the Grey04 background in
                    // each chain.
                    Spacer(
                        modifier =
                            Modifier
                                .width(75.dp)
                                .height(24.dp)
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor()),
                    )
                    Spacer(Modifier.height(4.dp))
                    Spacer(
                        modifier =
                            Modifier
                                .width(110.dp)
                                .height(20.dp)
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor()),
                    )
                    Spacer(Modifier.height(10.dp))
                    Spacer(
                        modifier =
                            Modifier
                                .width(238.dp)
                                .height(96.dp)
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor()),
                    )
                    Spacer(Modifier.height(16.dp))
                    Spacer(
                        modifier =
                            Modifier
                                .width(75.dp)
                                .height(16.dp)
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor()),
                    )
                }
            }
        }
    }
}

/**
 * One place for the shimmer block colour, which is Grey04 in both themes.
 */
@Composable
private fun seriesShimmerColor() = Grey04

/**
 * The placeholder and the height come from the device class; the caller's alignment chooses which
 * part of the cropped image stays visible.
 */
@Composable
private fun HeaderImage(
    headerImageUrl: String?,
    alignment: Alignment,
) {
    val configuration = LocalConfiguration.current
    val isTablet = configuration.isTablet
    // This starts as portrait, and the effect below sets the real value after the first
    // composition. On a landscape tablet, the first frame therefore uses the short placeholder.
    var orientation by remember { mutableStateOf(Configuration.ORIENTATION_PORTRAIT) }

    // Keeps the orientation in sync so the placeholder matches the current layout.
    LaunchedEffect(configuration) {
        snapshotFlow { configuration.orientation }
            .collect {
                orientation = it
            }
    }

    // For example, a tablet in landscape gets ic_placeholder_rect_long, while a phone in landscape
    // or a tablet in portrait gets ic_placeholder_rect.
    val fallbackImage =
        if (isTablet && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.drawable.ic_placeholder_rect_long
        } else {
            R.drawable.ic_placeholder_rect
        }
    // The height depends only on tablet versus phone, not on orientation.
    val headerImageHeight = if (isTablet) 242.dp else 170.dp

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Size.ORIGINAL requests the image at full resolution. Crop fills the full width and the
        // fixed height, cutting the overflow around the given alignment. A null content
        // description marks the image as decorative for accessibility.
        AsyncImage(
            model =
                imageRequestBuilder(
                    imageUrl = headerImageUrl,
                    size = Size.ORIGINAL,
                    placeholder = fallbackImage,
                ).build(),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .height(headerImageHeight),
            alignment = alignment,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Lays out the optional count label at the start and the follow control at the end. Both are
 * forced to white at full alpha over the dark card.
 */
@Composable
private fun SeriesHeader(
    isFollowingSeries: Boolean?,
    series: SeriesPromo.Series?,
    countText: String?,
    handleClickEvent: (SeriesPromoClickCallbacks) -> Unit,
) {
    CompositionLocalProvider(
        LocalContentColor provides White,
        LocalContentAlpha provides 1.0f,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When countText is null the label is skipped, but the weighted spacer still pushes
            // the follow control to the end edge.
            countText?.let {
                IconText(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = it,
                    style = MaterialTheme.typography.body3,
                    iconRes = R.drawable.ic_series_14,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Without series data there is no follow control at all, whatever isFollowingSeries
            // holds.
            series?.let {
                LightAndroidTheme {
                    isFollowingSeries?.let {
                        // The follow and unfollow links may be null when the series has none. The
                        // FollowSeriesData is rebuilt from the current props on every
                        // recomposition.
                        FollowSeriesButton(
                            followSeriesData =
                                FollowSeriesData(
                                    isFollowing = isFollowingSeries,
                                    id = series.id,
                                    displayText = series.name,
                                    followUrl = series.seriesLinks.follow?.href,
                                    unfollowUrl = series.seriesLinks.unfollow?.href,
                                ),
                            onViewLaunched = {},
                            onClick = { followSeriesData ->
                                handleClickEvent(
                                    SeriesPromoClickCallbacks.FollowSeries(followSeriesData),
                                )
                            },
                        )
                    } ?: run {
                        // Placeholder shown while the follow state is unknown. It displays the
                        // unselected "follow" text, its click does nothing, and its semantics are
                        // replaced with a single disabled flag so accessibility services do not
                        // offer it as actionable.
                        MicroSelectableButtonInterchangeableTextsWithMinTouchArea(
                            modifier =
                                Modifier.clearAndSetSemantics {
                                    disabled()
                                },
                            selectedText = stringResource(R.string.series_button_following),
                            unselectedText = stringResource(R.string.general_follow),
                            isSelected = false,
                            textColor = MaterialTheme.colors.selectableButtonColor,
                            onClick = {},
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks the header, title, description and author line. Missing optional fields drop their Text,
 * but the fixed spacers stay.
 */
@Composable
private fun SeriesInformation(
    isFollowingSeries: Boolean?,
    seriesPromoData: SeriesPromoData,
    isPressedOrTapped: Boolean,
    handleClickEvent: (SeriesPromoClickCallbacks) -> Unit,
) {
    CompositionLocalProvider(
        LocalContentColor provides White,
        LocalContentAlpha provides 1.0f,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SeriesHeader(
                isFollowingSeries = isFollowingSeries,
                series = seriesPromoData.series,
                countText = seriesPromoData.countText,
                handleClickEvent = handleClickEvent,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The title is capped at 3 lines and the description at 8, both ending in an ellipsis.
            // When the title is null, the 4.dp and 10.dp spacers sit back to back, leaving 14.dp
            // between the header and the description.
            seriesPromoData.title?.let {
                Text(
                    text = it,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.styledHeader3,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            seriesPromoData.description?.let {
                Text(
                    text = it,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 8,
                    style = MaterialTheme.typography.body2,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // A null or blank author gives an empty string. For example, an author of "  " yields
            // "", yet the arrow icon row below is still drawn.
            val name =
                seriesPromoData.author?.takeIf { it.isNotBlank() }?.let {
                    stringResource(
                        R.string.general_series_by,
                        it,
                    )
                } ?: ""
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The author text is underlined according to isPressedOrTapped, so it reacts while
                // the card is pressed or tapped.
                val textDecoration = underlineTextDecoration(isPressedOrTapped)
                // The negative 3.5.dp offset nudges the icon row left against the column edge.
                // Color.Unspecified leaves the drawable's own colours untinted, and the text is
                // kept to one line with an ellipsis.
                IconText(
                    modifier =
                        Modifier
                            .offset(x = (-3.5).dp)
                            .align(Alignment.Bottom),
                    text = name,
                    style = MaterialTheme.typography.body3.copy(textDecoration = textDecoration),
                    iconRes = R.drawable.ic_right_arrow_purple_background_14,
                    maxLines = 1,
                    textOverflow = TextOverflow.Ellipsis,
                    iconTint = Color.Unspecified,
                )
            }
        }
    }
}
