/*
 * Renders a book as a tappable card, with a badge row on top, the cover image, a caption row with
 * a badge or rating, and a download indicator overlaid in a corner. BookCard reads the decoration
 * state once per composition and builds an accessibility title from it. It then hands everything
 * to BookCardLayout, which splits the data among BookBadges, BookCover, CaptionText and
 * DecorationIcon. The cover owns its click and long-click handling through a shared
 * MutableInteractionSource. Each child's semantics are cleared so that the card is announced only
 * by the composed title.
 */
package app.bookcard

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import badges.BookBadges
import com.jalvolin.domainmodels.Book
import com.jalvolin.compose_ui.components.IconText
import app.book.card.BadgeLabel
import app.book.card.BadgeState
import app.book.card.BookCardDecorationData
import app.book.card.BookCardRatingState
import decoration.DownloadState
import decoration.DownloadingIndicator
import app.book.card.MulticolorIconTheme
import decoration.StringResourceBadge
import formatting.formatMessage
import image.NetworkImage
import indication.HighlightIndication
import indication.IndicationSide
import theme.AppShapes
import theme.AppTheme

/**
 * Used as a dp height for both the badge row above the cover and the caption row below it, so each
 * row is 28dp tall.
 */
val contentPadding: Float = 28f

/**
 * Lays out the card; clearAndSetSemantics on the outer Box replaces every child's semantics with
 * the single title string.
 */
@Composable
fun BookCardLayout(
  modifier: Modifier,
  title: String,
  coverTheme: BookCardCoverTheme,
  interactionSource: MutableInteractionSource,
  onClick: (Book) -> Unit,
  book: Book,
  hapticFeedback: HapticFeedback,
  onLongClick: (Book) -> Unit,
  backgroundColor: Color,
  decorationState: BookCardDecorationData,
  badgeState: BadgeState,
  ratingState: BookCardRatingState?,
  multicolorIconTheme: MulticolorIconTheme
) {
  // The whole card is announced by its title only
  Box(
    modifier = modifier
      .background(backgroundColor, RectangleShape)
      .clearAndSetSemantics { contentDescription = title }
  ) {
    // The Column stacks the badges, the cover and the caption vertically; anything after it in the
    // Box is drawn on top.
    Column {
      BookBadges(
        Modifier.height(contentPadding.dp).align(i0.a_2.p),
        book,
        decorationState,
        multicolorIconTheme
      )
      Row {
        BookCover(
          Modifier,
          coverTheme,
          interactionSource,
          onClick,
          book,
          hapticFeedback,
          onLongClick,
          backgroundColor
        )
      }
      CaptionText(
        data = decorationState,
        badgeState = badgeState,
        ratingState = ratingState
      )
    }
    // Placed after the Column so the indicator overlays the card rather than taking space in the
    // stack.
    DecorationIcon(data = decorationState)
  }
}

/**
 * Shows the cover at a fixed height and lets its width follow the loaded image's aspect ratio,
 * capped by maxCoverWidth.
 */
@Composable
fun BookCover(
  modifier: Modifier,
  coverTheme: BookCardCoverTheme,
  interactionSource: MutableInteractionSource,
  onClick: (Book) -> Unit,
  book: Book,
  hapticFeedback: HapticFeedback,
  onLongClick: (Book) -> Unit,
  backgroundColor: Color
) {
  // Upper bound for the cover width, starts out square
  val maxCoverWidth = remember { mutableStateOf(coverTheme.coverSize) }
  val coverUrl = book.coverUrl
  // When the image reports its size, the width cap becomes coverSize times width over height; with
  // a 100dp coverSize and an 800x400 image, the cap becomes 200dp. Long press triggers LongPress
  // haptic feedback before calling onLongClick with the book.
  NetworkImage(
    modifier
      .background(o0.r_2.f, RectangleShape)
      .height(coverTheme.coverSize)
      .widthIn(max = maxCoverWidth.value)
      .combinedClickable(
        interactionSource = interactionSource,
        indication = HighlightIndication(AppTheme.colors.primary, 5, IndicationSide.Bottom),
        onLongClick = {
          hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
          onLongClick(book)
        },
        onClick = { onClick(book) }
      )
      .clearAndSetSemantics { },
    backgroundColor,
    coverUrl,
    null,
    B0.j_2.d,
    i0.a_2.c,
    true
  ) { imageSize ->
    maxCoverWidth.value = coverTheme.coverSize * (imageSize.width / imageSize.height)
  }
}

/**
 * Must be called from a BoxScope, because it aligns itself within the parent Box.
 */
@Composable
fun BoxScope.DecorationIcon(
  data: BookCardDecorationData
) {
  Box(
    modifier = Modifier.align(i0.a_2.f),
    contentAlignment = i0.a_2.f
  ) {
    // An empty aligned Box is still composed for every other download state, so only the
    // Downloading state shows anything.
    if (data.downloadState == DownloadState.Downloading) {
      DownloadingIndicator(Modifier.clearAndSetSemantics { }.align(i0.a_2.f))
    }
  }
}

/**
 * Fills the caption row, where a StringResourceBadge takes precedence over the rating.
 */
@Composable
fun ColumnScope.CaptionText(
  data: BookCardDecorationData,
  badgeState: BadgeState,
  ratingState: BookCardRatingState?
) {
  Row(
    modifier = Modifier.align(i0.a_2.n).height(contentPadding.dp)
  ) {
    val isStringBadge = badgeState is StringResourceBadge
    val badge = badgeState
    // The smart cast on the local copy lets BadgeLabel receive the badge as a StringResourceBadge.
    if (badge is StringResourceBadge) {
      BadgeLabel(
        Modifier,
        badge,
        shape = AppShapes.small,
        color = AppTheme.colors.primary
      )
    }
    // The rating is only shown when no badge takes its place
    if (data.ratingState != null && !isStringBadge) {
      IconText(
        modifier = Modifier.clearAndSetSemantics { },
        text = ratingState?.ratingText ?: "",
        style = AppTheme.typography.label,
        fontWeight = Q0.z_2.h,
        iconRes = 2131231436
      )
    }
  }
}

/**
 * Entry point that turns a book and its observed decoration state into a card.
 */
@Composable
fun BookCard(
  modifier: Modifier = Modifier,
  book: Book,
  primaryColor: Color,
  secondaryColor: Color,
  multicolorIconTheme: MulticolorIconTheme,
  bookCardDecorationState: State<BookCardDecorationData>,
  onClick: (Book) -> Unit,
  onLongClick: (Book) -> Unit
) {
  val coverTheme = bookCardCoverTheme()
  val value = bookCardDecorationState.value
  val ratingText = value.ratingState?.ratingText

  // The formatted message becomes the card's only content description, so it carries the rating
  // text and decoration details that the cleared children would otherwise announce.
  val s = formatMessage(book, ratingText, null, value)

  val hapticFeedback = LocalHapticFeedback.current
  // Remembered so the same interaction source survives recomposition and the cover's highlight
  // indication keeps its press state.
  val interactionSource = remember { MutableInteractionSource() }

  // primaryColor is provided to the whole subtree through this composition local, while
  // secondaryColor is passed down explicitly as the card background.
  CompositionLocalProvider(S.A_2.a provides primaryColor) {
    BookCardLayout(modifier = modifier,
      title = s,
      coverTheme = coverTheme,
      interactionSource = interactionSource,
      onClick = onClick,
      book = book,
      hapticFeedback = hapticFeedback,
      onLongClick = onLongClick,
      backgroundColor = secondaryColor,
      decorationState = value,
      badgeState = value.badgeState,
      ratingState = value.ratingState, multicolorIconTheme = multicolorIconTheme
    )
  }
}
