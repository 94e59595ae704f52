/*
 * Builds the Compose pieces of a book card and the clickable card that hosts them. The pieces are
 * a cover box with download, status and progress overlays, a details column of badge, count, label
 * and file size, a row of decoration pills, a title and value row, and a placeholder surface.
 * BookCard reads a decoration snapshot from State and derives the selection, the click target and
 * the accessibility label from it. It then passes them, with a shared interaction source, to
 * BookCardContent inside a BookCardSurface. Spacing and the active and inactive tones are kept as
 * properties on the object, so every fragment draws from the same values. Several fragments clear
 * their children's semantics and set one content description, so a screen reader hears a single
 * phrase instead of each text node.
 */
package app.book.card

import android.text.format.Formatter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvolin.domainmodels.Book
import app.accessibility.bookContentDescription
import app.download.DownloadState
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.ColorPalette
import app.ui.common.FileSizeInfo
import app.ui.common.VerticalSpacer
import com.jalvolin.compose_ui.components.book_cards.BookCardSurface
import app.bookcard.BookCover
import app.ui.image.NetworkImage
import app.ui.indication.GradientEdge
import app.ui.indication.GradientIndication
import app.ui.util.progressColor
import app.player.withAlpha
import app.util.formatPercent

/**
 * Composable fragments used by the book card.
 */
object BookComposables {

    // ── Common dimensions ────────────────────────────────────────────────────

    val rowHeight = 110.dp
    val cardWidth = 100.dp
    val smallPadding = 10.dp
    val tinyPadding = 5.dp
    val mediumPadding = 12.dp
    val sectionSpacing = 13.dp
    val strokeWidth = 2.dp
    /**
     * These three are chained aliases, so horizontalPadding, verticalPadding and innerPadding all
     * resolve to smallPadding (10.dp), and changing smallPadding moves all of them together.
     */
    val horizontalPadding = smallPadding
    val verticalPadding = horizontalPadding
    val innerPadding = verticalPadding
    /**
     * Bounds the cover in StatusRow to 80.dp high and at most 80.dp wide.
     */
    val compactSize = 80.dp

    // ── Cover with download state and progress ───────────────────────────────

    val activeColor: Color = ColorPalette.mutedGreen
    /**
     * StatusRow picks between this and activeColor by BookStatusIndicator.isActive, for both the
     * status dot and the tint of the progress bar.
     */
    val inactiveColor: Color = ColorPalette.mutedGray

    /**
     * Every argument is optional, and each overlay is drawn only when its argument is non-null.
     * Later children of the centred Box draw over earlier ones, so the download icon, the dot and
     * the bar all sit on top of the cover.
     */
    @Composable
    fun StatusRow(
        modifier: Modifier = Modifier,
        coverUrl: String? = null,
        downloadState: DownloadState? = null,
        progress: Int? = null,
        indicator: BookStatusIndicator? = null
    ) {
        Box(modifier, contentAlignment = Alignment.Center) {
            // The 10.dp padding insets the cover inside the outer Box. Its semantics are cleared
            // and its contentDescription is null, so the image adds nothing to the accessibility
            // tree.
            Box(Modifier.padding(10.dp)) {
                BookCover(
                    modifier = Modifier
                        .height(compactSize)
                        .widthIn(max = compactSize)
                        .clearAndSetSemantics { }
                        .align(Alignment.Center),
                    url = coverUrl,
                    contentDescription = null
                )
            }
            // DownloadedState is matched by equality and DownloadingState by type, so any other
            // download state draws no icon. The downloaded icon is silent to accessibility, while
            // the downloading icon announces its percentage.
            if (downloadState == DownloadedState) {
                DownloadedIcon(Modifier.clearAndSetSemantics { })
            } else if (downloadState is DownloadingState) {
                // The smart cast from the `is` check lets downloadState.progress be read here, and
                // formatPercent turns it into the text for the description.
                val progressDescription = stringResource(2131952249, formatPercent(downloadState.progress))
                DownloadProgressIcon(
                    Modifier.clearAndSetSemantics { contentDescription = progressDescription },
                    downloadState.progress
                )
            }
            // The dot appears only when an indicator is supplied. Its colour follows isActive.
            if (indicator != null) {
                StatusDot(if (indicator.isActive) activeColor else inactiveColor)
            }
            // progress is read as a percentage. For example, 45 becomes 0.45f for the indicator.
            if (progress != null) {
                val progressDescription = stringResource(2131952249, progress)
                // When there is an indicator, the bar takes the same colour as the dot. Otherwise
                // it is null, and the bar falls back to the theme's progressColor.
                val indicatorColor: Color? = if (indicator != null) {
                    if (indicator.isActive) activeColor else inactiveColor
                } else {
                    null
                }
                // The bar is 5.dp high, spans the full width of the outer Box and is anchored to
                // its bottom edge.
                LinearProgressIndicator(
                    progress = { progress / 100f },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .align(Alignment.BottomCenter)
                        .clearAndSetSemantics { contentDescription = progressDescription },
                    color = indicatorColor ?: AppTheme.colors.progressColor(),
                    trackColor = ColorPalette.progressTrack
                )
            }
        }
    }

    // ── Details section ──────────────────────────────────────────────────────

    @Composable
    fun DetailsSection(decorationState: BookCardDecorationData, fileSize: FileSizeInfo?) {
        // Stacks up to three optional items, namely the badge image, the count text and the label
        // text, and then the file size. The 13.dp sectionSpacing is inserted only before an item
        // that has another item above it. For example, with no badge but both a count and a label,
        // exactly one spacer is drawn, between the count and the label.
        val badge = decorationState.badge
        val hasBadge = badge != null
        if (hasBadge) {
            val badgeDescription = badge?.imageUrl?.let { stringResource(2131951691, it) } ?: ""
            // The badge image is capped at 30.dp high, and its own semantics are replaced by the
            // description built above.
            NetworkImage(
                modifier = Modifier
                    .heightIn(max = 30.dp)
                    .clearAndSetSemantics { contentDescription = badgeDescription },
                url = badge?.imageUrl ?: "",
                textStyle = AppTheme.typography.caption,
                weight = Q0.z_2.h,
                placeholderRes = 2131231436,
                maxLines = 1
            )
        }
        val count = decorationState.count
        val hasCount = count != null
        if (hasCount) {
            if (hasBadge) {
                VerticalSpacer(Modifier.height(sectionSpacing))
            }
            // Unlike the badge and the label, the count text keeps its default semantics, so its
            // text is read as shown.
            Text(
                text = stringResource(2131952248, count?.count ?: 0),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption
            )
        }
        val label = decorationState.label
        if (label != null) {
            if (hasBadge || hasCount) {
                VerticalSpacer(Modifier.height(sectionSpacing))
            }
            // The visible label text is cleared from semantics and replaced by this formatted
            // description that wraps it.
            val labelDescription = stringResource(2131951657, label.text)
            Text(
                text = label.text,
                modifier = Modifier.clearAndSetSemantics { contentDescription = labelDescription },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption
            )
        }
        // Always called. It draws nothing when fileSize is null or of an unhandled type.
        FileSizeText(fileSize)
    }

    // ── File size text ───────────────────────────────────────────────────────

    @Composable
    fun FileSizeText(decorationState: FileSizeInfo?) {
        val context = LocalContext.current
        // A ProgressSize shows the downloaded and total sizes through one format string, in that
        // order. A FileSize shows only its size. Any other value, including null, gives null and
        // no Text. formatShortFileSize takes the context so the size is formatted for the device's
        // locale.
        val sizeText = when (decorationState) {
            is ProgressSize -> stringResource(
                2131952612,
                Formatter.formatShortFileSize(context, decorationState.downloadedSize),
                Formatter.formatShortFileSize(context, decorationState.fileSize)
            )
            is FileSize -> Formatter.formatShortFileSize(context, decorationState.fileSize)
            else -> null
        }
        sizeText?.let {
            Text(
                text = it,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.detail
            )
        }
    }

    // ── Status label text ────────────────────────────────────────────────────

    @Composable
    fun CountLabel(status: BookStatus?) {
        // Draws only when both status and its labelRes are non-null. The padding works out to
        // 12.dp horizontal and 10.dp vertical.
        val labelRes = status?.labelRes
        if (labelRes != null) {
            Text(
                text = stringResource(labelRes),
                modifier = Modifier.padding(horizontal = mediumPadding, vertical = horizontalPadding),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.detail
            )
        }
    }

    // ── Placeholder card ─────────────────────────────────────────────────────

    @Composable
    fun PrimaryButton(modifier: Modifier = Modifier) {
        // Uses the same outer padding as BookCard but a fixed rowHeight instead of a minimum
        // height. mergeDescendants makes the placeholder content read as a single described item.
        val description = stringResource(2131952227)
        BookCardSurface(
            modifier = modifier
                .padding(horizontal = smallPadding, vertical = tinyPadding)
                .height(rowHeight)
                .semantics(mergeDescendants = true) { contentDescription = description }
        ) {
            BookCardPlaceholder(Modifier)
        }
    }

    // ── Decoration pills ─────────────────────────────────────────────────────

    @Composable
    fun ProgressSection(decorationState: BookCardDecorationData) {
        // Lays out up to two pills with 8.dp between them. The primary pill is always fully
        // visible when present.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = mediumPadding, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            val pills = decorationState.pills
            val primary = pills.primary
            if (primary != null) {
                DecorationPill(Modifier, primary, strokeWidth, AppShapes.pill, " ")
            }
            val secondary = pills.secondary
            if (secondary != null) {
                // When onOverflow reports true, the secondary pill's alpha drops to 0, so it keeps
                // its place in the layout but is not seen. When it reports false, the pill is
                // shown again. Because remember sits inside the branch, the flag starts over at
                // false whenever secondary leaves the composition and comes back.
                val hidden = remember { mutableStateOf(false) }
                DecorationPill(
                    Modifier.withAlpha(if (hidden.value) 0f else 1f),
                    secondary,
                    strokeWidth,
                    AppShapes.pill,
                    " ",
                    onOverflow = { hidden.value = it }
                )
            }
        }
    }

    // ── Title and subtitle row ───────────────────────────────────────────────

    @Composable
    fun LabeledRow(label: String, value: String) {
        // Two single-line, ellipsized texts stack in a column weighted to fill the row. Each text
        // is tagged with its own content for tests and cleared from semantics. Only the label gets
        // the top padding (10.dp).
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = label,
                    modifier = Modifier
                        .testTag(label)
                        .padding(start = mediumPadding, top = verticalPadding, end = mediumPadding)
                        .clearAndSetSemantics { },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.cardTitle
                )
                Text(
                    text = value,
                    modifier = Modifier
                        .testTag(value)
                        .padding(horizontal = mediumPadding)
                        .clearAndSetSemantics { },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.caption
                )
            }
        }
    }

    // ── Book card ────────────────────────────────────────────────────────────

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun BookCard(
        modifier: Modifier = Modifier,
        book: Book,
        bookCardDecorationDataState: State<BookCardDecorationData>,
        selectionState: State<SelectionState?>? = null,
        tag: String? = null,
        onClick: ((Book, ClickablePill?) -> Unit)?,
        onLongClick: ((Book, ClickablePill?) -> Unit)?
    ) {
        // Reading .value here makes the card recompose whenever the decoration state changes.
        // isSelected is false when selectionState or its value is null.
        val decorationData = bookCardDecorationDataState.value
        val status = decorationData.status
        val isSelected = selectionState?.value?.isSelected ?: false
        val pills = decorationData.pills
        // The safe casts turn pills that are not ClickablePill into null. Both click handlers pass
        // the primary pill first and fall back to the secondary. For example, with a plain primary
        // and a clickable secondary, the secondary is passed.
        val primaryPill = pills.primary as? ClickablePill
        val secondaryPill = pills.secondary as? ClickablePill
        // Remembered so it survives recomposition. It is shared between combinedClickable and
        // BookCardContent, so the content sees the same presses the card handles.
        val interactionSource = remember { MutableInteractionSource() }
        // The label uses the raw primary pill, whether or not it is clickable.
        val accessibilityLabel = bookContentDescription(
            book = book,
            pill = pills.primary,
            decorationData = decorationData
        )
        val hapticFeedback = LocalHapticFeedback.current
        // No pressed indication while the card is selected
        val indication = if (!isSelected) {
            GradientIndication(AppTheme.colors.primary, 5.dp, GradientEdge.Bottom)
        } else {
            null
        }
        // The padding comes before combinedClickable, so the padded margin takes no clicks and the
        // gradient indication is drawn inside it.
        BookCardSurface(
            modifier = modifier
                .testTag(tag ?: "")
                .padding(horizontal = smallPadding, vertical = tinyPadding)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onLongClick = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        onLongClick?.invoke(book, primaryPill ?: secondaryPill)
                    },
                    onClick = { onClick?.invoke(book, primaryPill ?: secondaryPill) }
                )
                .heightIn(min = rowHeight)
                .semantics(mergeDescendants = true) {
                    contentDescription = accessibilityLabel
                    // The selected property is set only when selectionState is supplied, so cards
                    // used outside selection leave it unset instead of reporting false.
                    if (selectionState != null) {
                        selected = isSelected
                    }
                }
        ) {
            // The content receives onClick and both clickable pills, but not onLongClick, which is
            // handled only on the surface.
            BookCardContent(
                selectionState,
                interactionSource,
                isSelected,
                book,
                decorationData,
                status,
                onClick,
                primaryPill,
                secondaryPill
            )
        }
    }
}
