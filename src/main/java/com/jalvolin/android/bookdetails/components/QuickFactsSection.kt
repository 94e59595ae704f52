/*
 * Builds a vertical list of one-line facts about a book from a QuickFactsSectionData.
 * QuickFactsSection turns each fact that is present into a QuickFactsListData entry, in a fixed
 * order, and then renders each entry with QuickFactRow. Audiobook length and page count appear
 * only when positive, and the date only when non-null. Synch and abridged appear only when their
 * flags are true, and language always appears. Each row shows an icon beside a single ellipsized
 * line of text and gives screen readers a separate description for that text.
 */
package com.jalvolin.android.bookdetails.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.jalvolin.android.R
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.compose_ui.components.DefaultSeparator
import org.joda.time.format.DateTimeFormat

@Composable
fun QuickFactRow(
  @DrawableRes iconRes: Int,
  text: String,
  iconContentDesc: String?,
  textContentDescription: String,
) {
  // mergeDescendants joins the icon and text into one accessibility node, so a screen reader
  // announces the whole fact together.
  Row(
    modifier =
      Modifier.fillMaxWidth()
        .semantics(mergeDescendants = true) {}
        .padding(
          top = dimensionResource(id = R.dimen.default_margin_small),
          bottom = dimensionResource(id = R.dimen.default_margin_small),
        ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(id = iconRes),
      contentDescription = iconContentDesc,
      modifier =
        Modifier.defaultMinSize(
            minWidth = dimensionResource(id = R.dimen.book_details_icon_min_width)
          )
          .padding(start = dimensionResource(id = R.dimen.book_details_icon_padding)),
    )
    // clearAndSetSemantics drops the visible text from accessibility and exposes only
    // textContentDescription in its place.
    Text(
      text = text,
      modifier =
        Modifier.padding(start = dimensionResource(id = R.dimen.item_normal_padding)).clearAndSetSemantics {
          contentDescription = textContentDescription
        },
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.body2,
    )
  }
}

@Composable
fun QuickFactsSection(modifier: Modifier = Modifier, data: QuickFactsSectionData) {
  val context = LocalContext.current
  // The order of the add calls below is the order of the rows from top to bottom.
  val itemData = buildList {
    // A null, zero or negative length adds no row. The seconds are formatted twice: once for
    // display and once for screen readers, and the second form is inserted into the accessibility
    // template by format.
    data.audiobookLength?.takeIf { it > 0 }?.let { lengthInSeconds ->
      val text = TimeFormatter.secondsToLengthString(context, lengthInSeconds)
      val a11yLength = TimeFormatter.secondsToLengthA11y(context, lengthInSeconds)
      add(
        QuickFactsListData(
          iconRes = R.drawable.ic_headphones_20,
          text = text,
          iconContentDescription = null,
          textContentDescription =
            context.getString(R.string.accessibility_audiobook_time).format(a11yLength),
        )
      )
    }
    // The count is passed twice to getQuantityString: once to choose the plural form and once as
    // the format argument. For example, 1 and 320 pick different wording.
    data.ebookLength
      ?.takeIf { it > 0 }
      ?.let {
        val pagesString =
          context.resources.getQuantityString(R.plurals.book_details_pages, it, it)
        add(
          QuickFactsListData(
            iconRes = R.drawable.ic_glasses_20,
            text = pagesString,
            iconContentDescription = context.getString(R.string.general_ebook),
            textContentDescription = pagesString,
          )
        )
      }
    // The same string serves as both the visible text and the spoken description, and the icon
    // gets no description of its own.
    if (data.isSynched) {
      add(
        QuickFactsListData(
          iconRes = R.drawable.ic_synch_20,
          text = context.getString(R.string.synch_between_audiobook_ebook),
          iconContentDescription = null,
          textContentDescription = context.getString(R.string.synch_between_audiobook_ebook),
        )
      )
    }
    if (data.isAbridged) {
      val abridgedString = context.getString(R.string.general_abridged)
      add(
        QuickFactsListData(
          iconRes = R.drawable.ic_abridged_20,
          text = abridgedString,
          iconContentDescription = null,
          textContentDescription = abridgedString,
        )
      )
    }
    // Language has no null or empty check, so this row is always added and the list never ends up
    // empty.
    add(
      QuickFactsListData(
        iconRes = R.drawable.ic_language_20,
        text = data.language,
        iconContentDescription = context.getString(R.string.general_language),
        textContentDescription = data.language,
      )
    )
    data.published?.let {
      // shortDate uses the default locale's short date style and leaves out the time of day.
      val dateString = it.toString(DateTimeFormat.shortDate())
      add(
        QuickFactsListData(
          iconRes = R.drawable.ic_calendar_20,
          text = dateString,
          iconContentDescription =
            context.getString(R.string.book_details_published_date),
          textContentDescription = dateString,
        )
      )
    }
  }

  Column(
    modifier = modifier.fillMaxWidth().padding(dimensionResource(id = R.dimen.default_margin_medium)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    itemData.forEachIndexed { index, quickFactsData ->
      QuickFactRow(
        iconRes = quickFactsData.iconRes,
        text = quickFactsData.text,
        iconContentDesc = quickFactsData.iconContentDescription,
        textContentDescription = quickFactsData.textContentDescription,
      )

      // Separators go only between rows. With three rows, indices 0 and 1 are followed by one,
      // while index 2 is not.
      if (index < itemData.size - 1) {
        DefaultSeparator()
      }
    }
  }
}
