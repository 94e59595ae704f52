/*
 * Builds the vertical-list book card and its loading skeleton in Jetpack Compose.
 * VerticalListBookCardItem reads BookCardDecorationData from a State and splits the card into a
 * cover column (BookCardImageSection) and a text column. The text column holds TitleSection,
 * SpecialStateSection, DownloadStateSection and a metadata row filled by BookCardMetadata. The
 * whole card merges its semantics under one label, so inner texts and images clear their own
 * semantics to avoid being read twice. The skeleton reuses the same padding, cover width and
 * height constants, so loading rows line up with real rows.
 */
package com.jalvolin.compose_ui.components.book_cards

import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Checkbox
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MetadataRow
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.VerticalDivider
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.Green
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.SmallRoundedBottomEndCorner
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.compose_ui.theme.Yellow
import com.jalvolin.compose_ui.theme.bookCardBackground
import com.jalvolin.compose_ui.theme.bookCardImageBackground
import com.jalvolin.compose_ui.theme.bookRatingStarColor
import com.jalvolin.compose_ui.theme.detailsLoadingBarColor
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.theme.checkboxColors
import com.jalvolin.compose_ui.utils.SidebarIndication
import com.jalvolin.domainmodels.Book
import com.jalvolin.extensions.asRoundedPercentage
import com.jalvolin.extensions.getAuthorFormatted

val BookCardHeight = 110.dp
val BookCardImageWidth = 100.dp
val BookCardPaddingHorizontal = 10.dp
val BookCardPaddingVertical = 5.dp
val MetadataPaddingHorizontal = 12.dp
val MetadataDividerHeight = 13.dp
/**
 * SpecialStatePaddingVertical, TitlePaddingTop, MetadataPaddingVertical and CheckBoxPadding all
 * resolve through this chain to BookCardPaddingHorizontal (10.dp), so changing that one value
 * moves all of them.
 */
val SpecialStatePaddingVertical = BookCardPaddingHorizontal
val SpecialStateTextPaddingTop = 2.dp
val TitlePaddingTop = SpecialStatePaddingVertical
val MetadataPaddingVertical = TitlePaddingTop
val CheckBoxPadding = MetadataPaddingVertical

/**
 * Sets the cover's height and caps its width; with 10.dp padding on every side the cover needs 80
 * + 20 = 100.dp, which equals BookCardImageWidth and fits inside the 110.dp card height.
 */
val CoverSize = 80.dp

/**
 * The error circle and the progress bar share these two colors, so a retryable error shows the
 * same color in both places.
 */
val RETRYABLE_ERROR_COLOR = Yellow
val FATAL_ERROR_COLOR = Red

/**
 * Shows either the total size or a downloaded-of-total pair, both formatted for the context's
 * locale; for a null or other value it emits nothing, so the metadata row keeps no empty slot.
 */
@Composable
fun DownloadSizeLabel(showDownloadSize: ShowDownloadSize?) {
    val context = LocalContext.current
    val formattedSize =
        when (showDownloadSize) {
            is ShowDownloadSize.ShowFileSize -> {
                Formatter.formatShortFileSize(context, showDownloadSize.fileSize)
            }
            is ShowDownloadSize.ShowProgressSize -> {
                // Passes the downloaded size as the first format argument and the total size as
                // the second.
                stringResource(
                    R.string.part_out_of_max,
                    Formatter.formatShortFileSize(context, showDownloadSize.downloadedSize),
                    Formatter.formatShortFileSize(context, showDownloadSize.fileSize)
                )
            }
            else -> null
        }
    if (formattedSize != null) {
        Text(
            text = formattedSize,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h4
        )
    }
}

/**
 * Placeholder card with the real card's padding and a fixed BookCardHeight, which is the real
 * card's minimum height. Merged semantics give it only the loading description, so a screen reader
 * announces one item and not each bar.
 */
@Composable
fun SkeletonVerticalListBookCardItem(modifier: Modifier = Modifier) {
    val loadingContentDescription = stringResource(id = com.jalvolin.android.R.string.general_loading)
    BookCardSurface(
        modifier =
            modifier
                .padding(horizontal = BookCardPaddingHorizontal, vertical = BookCardPaddingVertical)
                .height(BookCardHeight)
                .semantics(mergeDescendants = true) {
                    contentDescription = loadingContentDescription
                }
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // An empty box the width of the real cover column, painted with the cover background
            // so the layout matches a loaded card.
            Box(
                modifier =
                    Modifier
                        .width(BookCardImageWidth)
                        .fillMaxHeight()
                        .background(MaterialTheme.colors.bookCardImageBackground),
                contentAlignment = Alignment.Center
            ) {}
            Column(
                modifier =
                    Modifier.fillMaxSize().padding(top = 16.dp)
            ) {
                // The horizontal padding comes before the shimmer and the background, so the 12.dp
                // inset on each side stays unpainted. fillMaxWidth(0.9f) then takes 90% of the
                // width left after that padding, which imitates a title line.
                Spacer(
                    modifier =
                        Modifier
                            .height(16.dp)
                            .padding(horizontal = (MetadataPaddingHorizontal))
                            .customShimmer(isSystemInDarkTheme())
                            .background(detailsLoadingBarColor())
                            .fillMaxWidth(0.9f)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_small)))
                // A thinner bar at 70% width sits under the title bar and stands for the author
                // line.
                Spacer(
                    modifier =
                        Modifier
                            .height(13.dp)
                            .padding(horizontal = MetadataPaddingHorizontal)
                            .customShimmer(isSystemInDarkTheme())
                            .background(detailsLoadingBarColor())
                            .fillMaxWidth(0.7f)
                )
            }
        }
    }
}

/**
 * The range 0..9 is inclusive, so this emits ten skeleton cards stacked from the top.
 */
@Composable
fun VerticalBookListSkeleton() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (i in 0..9) {
            SkeletonVerticalListBookCardItem()
        }
    }
}

/**
 * Both click callbacks receive the card's book, and a long click plays the long-press haptic
 * before calling onLongClick. While a visible checkbox is shown, the sidebar press indication and
 * the pressed cover color are both turned off.
 */
@Composable
fun VerticalListBookCardItem(
    modifier: Modifier = Modifier,
    book: Book,
    bookCardDecorationDataState: State<BookCardDecorationData>,
    checkBoxState: CheckBoxState? = null,
    testTag: String? = null,
    onClick: (Book) -> Unit,
    onLongClick: (Book) -> Unit
) {
    // Reading value during composition subscribes this card to the state, so new decoration data
    // recomposes it.
    val data = bookCardDecorationDataState.value
    val downloadState = data.downloadState
    // A null checkbox state and an invisible one are treated the same way: no selection mode.
    val isCheckbox = checkBoxState?.isVisible ?: false
    // Remembered so one source survives recomposition; combinedClickable writes press events into
    // it and the collection inside the Row reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val semanticsLabel = bookCardA11yLabel(book)
    val hapticFeedback = LocalHapticFeedback.current
    // A null testTag becomes an empty tag, so the modifier chain is the same either way.
    BookCardSurface(
        modifier =
            modifier
                .testTag(testTag ?: "")
                .padding(horizontal = BookCardPaddingHorizontal, vertical = BookCardPaddingVertical)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication =
                        if (isCheckbox) {
                            null
                        } else {
                            SidebarIndication(color = MaterialTheme.colors.primary, width = 5.dp)
                        },
                    onLongClick = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        onLongClick(book)
                    },
                    onClick = { onClick(book) }
                )
                .heightIn(min = BookCardHeight)
                .semantics(mergeDescendants = true) {
                    contentDescription = semanticsLabel
                }
    ) {
        // IntrinsicSize.Min gives the row the height of its tallest child. This lets the cover
        // column's fillMaxHeight match the text column even when the text makes the card taller
        // than BookCardHeight.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val isPressed by interactionSource.collectIsTappedOrPressedAsState()
            // The cover background changes only for a press outside selection mode. Pressed with
            // no visible checkbox gives bookCardBackground; any other case keeps
            // bookCardImageBackground.
            val bookCardBackground =
                if (isPressed && !isCheckbox) {
                    MaterialTheme.colors.bookCardBackground
                } else {
                    MaterialTheme.colors.bookCardImageBackground
                }
            val imageModifier =
                Modifier
                    .width(BookCardImageWidth)
                    .fillMaxHeight()
                    .background(bookCardBackground)
            // A null download state passes null progress and null error, so neither the progress
            // bar nor the error circle is drawn.
            BookCardImageSection(
                modifier = imageModifier,
                coverUrl = book.coverUrl,
                bookCardDecorations = data.bookCardDecorations,
                downloadProgressPercent = downloadState?.progressPercent,
                showDownloadError = downloadState?.showDownloadError
            )
            // SpaceBetween spreads the sections over the full height, so the metadata row lands at
            // the bottom of the card.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // The author string is formatted with the current context before it reaches
                // TitleSection.
                TitleSection(book.title, book.getAuthorFormatted(LocalContext.current), checkBoxState)
                SpecialStateSection(data)
                DownloadStateSection(downloadState)
                Row(
                    modifier =
                        Modifier
                            .padding(
                                start = MetadataPaddingHorizontal,
                                end = MetadataPaddingHorizontal,
                                bottom = MetadataPaddingVertical
                            )
                            .fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    MetadataRow {
                        BookCardMetadata(
                            data = data,
                            downloadSize = downloadState?.showDownloadSize
                        )
                    }
                }
            }
        }
    }
}

/**
 * Children of the outer Box draw in order, so later items paint on top of earlier ones. The order
 * is: cover, then the read or progress decoration, then the error circle, then the bottom progress
 * bar.
 */
@Composable
private fun BookCardImageSection(
    modifier: Modifier,
    coverUrl: String?,
    bookCardDecorations: BookCardDecorations?,
    downloadProgressPercent: Int?,
    showDownloadError: ShowDownloadError?
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.padding(10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The cover's semantics are cleared and its description is null, because the
            // card-level label already describes the book.
            BookCardImage(
                modifier =
                    Modifier
                        .height(CoverSize)
                        .widthIn(max = CoverSize)
                        .clearAndSetSemantics { }
                        .align(Alignment.Center),
                imageUrl = coverUrl,
                contentDescription = null
            ) { }
        }
        // A card shows either the marked-as-read circle or the progress circle, never both; null
        // or any other decoration adds nothing.
        when (bookCardDecorations) {
            BookCardDecorations.MarkedAsRead -> {
                MarkedAsReadCircle(
                    modifier = Modifier.clearAndSetSemantics { }
                )
            }
            is BookCardDecorations.Progress -> {
                val percentage = bookCardDecorations.progress
                // The spoken label uses the rounded percentage, while the circle is drawn from the
                // unrounded progress value.
                val label = stringResource(R.string.general_percentage, percentage.asRoundedPercentage())
                ProgressCircle(
                    modifier = Modifier.clearAndSetSemantics { contentDescription = label },
                    progress = percentage
                )
            }
            else -> Unit
        }
        // The error circle appears whenever an error is present, even if there is no download
        // progress.
        showDownloadError?.let {
            DownloadErrorCircle(
                errorColor = if (it.isErrorRetryable) RETRYABLE_ERROR_COLOR else FATAL_ERROR_COLOR
            )
        }
        // The progress is an integer percent scaled to 0..1 for the indicator, e.g. 45 becomes
        // 0.45. The bar is green unless an error is present, in which case it uses the same
        // retryable or fatal color as the error circle. The track is transparent, so only the
        // filled part shows.
        downloadProgressPercent?.let {
            val label = stringResource(R.string.general_percentage, it)
            LinearProgressIndicator(
                progress = it.toFloat() / 100,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .align(Alignment.BottomCenter)
                        .clearAndSetSemantics { contentDescription = label },
                color = showDownloadError?.let {
                    if (it.isErrorRetryable) RETRYABLE_ERROR_COLOR else FATAL_ERROR_COLOR
                } ?: Green,
                backgroundColor = Transparent
            )
        }
    }
}

/**
 * Emits up to four items into the caller's MetadataRow: rating, series part, publish year, then
 * download size. A divider goes before an item only if an earlier item exists. For example, with
 * no rating but a series and a year, there is one divider, placed between series and year. The
 * download size never gets a divider.
 */
@Composable
private fun BookCardMetadata(
    data: BookCardDecorationData,
    downloadSize: ShowDownloadSize?
) {
    val ratingState = data.ratingState
    ratingState?.let {
        // If a rating state exists but has no text, the star still shows with empty text and an
        // empty description.
        val ratingLabel = ratingState.ratingText?.let { rating -> stringResource(R.string.accessibility_rating, rating) } ?: ""
        IconText(
            modifier =
                Modifier
                    .heightIn(max = 30.dp)
                    .clearAndSetSemantics { contentDescription = ratingLabel },
            text = ratingState.ratingText ?: "",
            style = MaterialTheme.typography.body3,
            fontWeight = FontWeight.Bold,
            iconRes = R.drawable.ic_star_10,
            maxLines = 1,
            iconTint = bookRatingStarColor(it.hasUserRating)
        )
    }
    // Held in a local so the publish-year check below can ask whether a series item came before
    // it.
    val seriesState = data.seriesState
    seriesState?.let {
        if (ratingState != null) {
            VerticalDivider(modifier = Modifier.height(MetadataDividerHeight))
        }
        Text(
            text = stringResource(id = R.string.general_part_number, it.seriesPartNumber),
            style = MaterialTheme.typography.body3,
            maxLines = 1
        )
    }
    data.publishYearState?.let {
        if (ratingState != null || seriesState != null) {
            VerticalDivider(modifier = Modifier.height(MetadataDividerHeight))
        }
        // The year is shown as raw text, while a screen reader hears it wrapped in a fuller
        // formatted sentence.
        val contentDescription = stringResource(R.string.accessibility_book_card_publish_year, it.publishYear)
        Text(
            text = it.publishYear,
            modifier =
                Modifier.clearAndSetSemantics { this.contentDescription = contentDescription },
            style = MaterialTheme.typography.body3,
            maxLines = 1
        )
    }
    DownloadSizeLabel(showDownloadSize = downloadSize)
}

/**
 * Shows a line only when both the download state and its label are non-null; the label is a string
 * resource id resolved here.
 */
@Composable
private fun DownloadStateSection(downloadState: BookCardDownloadState?) {
    downloadState?.downloadStateLabel?.let { label ->
        Text(
            text = stringResource(label),
            modifier =
                Modifier.padding(
                    horizontal = MetadataPaddingHorizontal,
                    vertical = SpecialStatePaddingVertical
                ),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h4
        )
    }
}

/**
 * Draws nothing when the data has no special state; otherwise it passes this card's padding,
 * corner shape and a single-space expiring-label separator.
 */
@Composable
private fun SpecialStateSection(data: BookCardDecorationData) {
    data.bookCardsSpecialState?.let { state ->
        BookCardSpecialState(
            modifier = Modifier.padding(horizontal = (MetadataPaddingHorizontal)),
            specialState = state,
            textPaddingVertical = SpecialStateTextPaddingTop,
            roundedCornerShape = SmallRoundedBottomEndCorner,
            expiringLabelSeparator = " "
        )
    }
}

/**
 * Title and author are limited to one line each and end in an ellipsis. Their column takes
 * weight(1f), so the checkbox keeps its own width at the end of the row.
 */
@Composable
private fun TitleSection(
    title: String,
    author: String,
    state: CheckBoxState? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // The test tag is the title text itself, and semantics are cleared so the card label
            // is the only thing spoken.
            Text(
                text = title,
                modifier =
                    Modifier
                        .testTag(title)
                        .padding(
                            start = MetadataPaddingHorizontal,
                            top = TitlePaddingTop,
                            end = MetadataPaddingHorizontal
                        )
                        .clearAndSetSemantics { },
                style = MaterialTheme.typography.h3,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = author,
                modifier =
                    Modifier
                        .testTag(author)
                        .padding(horizontal = (MetadataPaddingHorizontal))
                        .clearAndSetSemantics { },
                style = MaterialTheme.typography.body3,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // With onCheckedChange null the checkbox has no click handling of its own, so it only
        // shows isChecked and taps on it reach the card's click handlers.
        state?.let {
            if (state.isVisible) {
                Checkbox(
                    checked = state.isChecked,
                    onCheckedChange = null,
                    modifier =
                        Modifier.padding(
                            top = CheckBoxPadding,
                            end = CheckBoxPadding
                        ),
                    colors = checkboxColors
                )
            }
        }
    }
}
