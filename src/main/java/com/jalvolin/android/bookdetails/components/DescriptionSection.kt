/*
 * Shows a book description cut to five lines with a trailing "..." until expanded, and once
 * expanded, a block of formatted extended info rows. DescriptionSection measures the text through
 * onTextLayout, then a LaunchedEffect rewrites the shown string from that layout, which triggers
 * another layout. takeExtendedInfoLists turns the extended info into pairs of display text and
 * accessibility text, split into one list on phones or two on tablets. ExtendedInfoSection draws
 * one ExtendedInfoRow per pair. Expansion state lives in the caller: taps only report the current
 * state through onClicked.
 */
package com.jalvolin.android.bookdetails.components

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.utils.ExtendedInfo
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.compose_ui.components.ShowMoreSection
import com.jalvolin.common.extensions.isTablet
import com.jalvolin.compose_ui.theme.bookDetailsBackgroundColor
import com.jalvolin.compose_ui.theme.separatorColor
import kotlin.math.ceil

/**
 * Renders the collapsed or expanded description; the modifier parameter is applied to the
 * description Text, not to the outer Column.
 */
@Composable
fun DescriptionSection(
    modifier: Modifier = Modifier,
    data: DescriptionSectionData,
    onClicked: (isExpanded: Boolean) -> Unit,
) {
    val descriptionText = data.description.orEmpty()
    val isExpanded = data.isExpanded
    val hasDescription = descriptionText.isNotBlank()
    // Holds the latest layout of the description Text; it starts null, so the effect below does
    // nothing until the first layout finishes.
    val description = remember { mutableStateOf<TextLayoutResult?>(null) }
    // The string actually displayed; it is keyed on the raw text so a new description resets it,
    // and saveable so a truncated version survives recreation.
    val updatedDescription = rememberSaveable(descriptionText) {
        mutableStateOf(descriptionText)
    }
    val layoutResult = description.value
    // Runs again on each new layout, including those caused by changing maxLines or by writing
    // updatedDescription, so toggling expansion re-evaluates the shown text.
    LaunchedEffect(layoutResult) {
        layoutResult?.let { textLayoutResult ->
            if (hasDescription) {
                // When expanded, the full text is restored, which is needed after collapsing had
                // replaced it with the shortened copy.
                if (isExpanded) {
                    updatedDescription.value = descriptionText
                } else if (textLayoutResult.hasVisualOverflow) {
                    // Line index 4 is the fifth line, matching maxLines of 5; passing false takes
                    // the line end including trailing whitespace.
                    val shortText = descriptionText.substring(
                        startIndex = 0,
                        endIndex = textLayoutResult.getLineEnd(4, false),
                    )
                    // Drop trailing spaces and dots before appending the ellipsis
                    var endIndex = ""
                    // Walks backwards to the last character that is neither a space nor a dot; for
                    // example "It ended. " becomes "It ended" and then "It ended...". If every
                    // character is a space or dot, the result is just "...".
                    for (index in shortText.indices.reversed()) {
                        when (shortText[index]) {
                            ' ' -> continue
                            '.' -> continue
                            else -> {
                                endIndex = shortText.substring(0, index + 1)
                                break
                            }
                        }
                    }
                    // Writing this state recomposes the Text and produces a new layout, so the
                    // effect runs once more on the shortened string.
                    updatedDescription.value = "$endIndex..."
                }
            }
        }
    }

    // Remembered so the same interaction source is reused across recompositions; indication null
    // below means taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole column is the tap target and reports the state from before the tap;
    // animateContentSize animates the height change over 500 ms when text or extended info appears
    // or disappears.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.default_margin_medium))
            .clickable(
                interactionSource = interactionSource,
                onClick = { onClicked(isExpanded) },
                indication = null,
            )
            .animateContentSize(animationSpec = tween(durationMillis = 500)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (hasDescription) {
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            Text(
                modifier = modifier.clearAndSetSemantics {
                    // Accessibility reads the currently shown string, so a collapsed description
                    // is announced in its truncated form.
                    contentDescription = updatedDescription.value
                },
                maxLines = if (isExpanded) Int.MAX_VALUE else 5,
                text = updatedDescription.value,
                onTextLayout = {
                    description.value = it
                },
            )
        }
        if (isExpanded) {
            val isTablet = LocalConfiguration.current.isTablet
            // This is null when the data has no extended info; in that case the expanded state
            // shows neither the extended section nor ShowMoreSection.
            val extendedInfoLists = data.extendedInfo?.takeExtendedInfoLists(LocalContext.current, isTablet)
            if (extendedInfoLists != null) {
                Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_normal)))
                ExtendedInfoSection(extendedInfoLists, isTablet)
                ShowMoreSection(isExpanded)
            }
        } else {
            // When collapsed, ShowMoreSection is shown even if there is no description text.
            ShowMoreSection(isExpanded)
        }
    }
}

/**
 * Builds the rows of extended info as pairs of display text and accessibility text,
 * split into two columns on tablets.
 */
private fun ExtendedInfo.takeExtendedInfoLists(context: Context, isTablet: Boolean): ExtendedInfoDisplayLists {
    // Formats a string resource with the value and uses the same text for display and
    // accessibility; a null value yields null so the row is dropped.
    fun line(value: String?, resId: Int): Pair<String, String>? =
        value?.let { context.getString(resId).format(it) }?.let { it to it }

    // The array order is the display order; filterNotNull removes absent fields, so the list can
    // be empty.
    val extendedInfoList = arrayOf(
        line(publishDateAudioBook, R.string.book_details_publish_date_audiobook),
        line(publishDateEbook, R.string.book_details_publish_date_e_book),
        line(translator, R.string.book_details_contributor_translator),
        ebookDurationSeconds?.let { seconds ->
            val duration = seconds.toLong()
            // Reading time is the one row whose accessibility text differs from its display text,
            // using the a11y variant of the duration formatter.
            val a11y = context.getString(R.string.book_details_estimated_reading_time)
                .format(TimeFormatter.secondsToLengthA11y(context, duration))
            val text = context.getString(R.string.book_details_estimated_reading_time)
                .format(TimeFormatter.secondsToLengthString(context, duration))
            text to a11y
        },
        line(editor, R.string.book_details_contributor_editor),
        line(audioBookPublisher, R.string.book_details_publisher_audiobook),
        line(ebookPublisher, R.string.book_details_publisher_e_book),
        line(audioBookIsbn, R.string.book_details_audiobook_isbn),
        line(eBookIsbn, R.string.book_details_e_book_isbn),
        line(audioBookCopyrightOwners, R.string.book_details_copyright_audiobook),
        line(ebookCopyrightOwners, R.string.book_details_copyright_e_book),
    ).filterNotNull()

    val columnCount = if (!isTablet) 1 else 2
    val oddExtra = if (extendedInfoList.size % 2 != 0) 1 else 0
    // The division is integer division before ceil, so halfSize is the rounded-down half and
    // oddExtra adds the remaining item. For 7 rows on a tablet, 7/2 is 3, plus 1 gives 4 in the
    // first column and 3 in the second; 6 rows give 3 and 3.
    val halfSize = ceil((extendedInfoList.size / columnCount).toDouble()).toInt()
    // On phones the first list takes every row and the second list is null.
    val firstListSize = if (isTablet) halfSize + oddExtra else extendedInfoList.size
    return ExtendedInfoDisplayLists(
        extendedInfoList.subList(0, firstListSize),
        if (isTablet) extendedInfoList.subList(firstListSize, extendedInfoList.size) else null,
    )
}

@Composable
fun ExtendedInfoRow(extendedInfo: String, a11y: String) {
    // The row merges its children and exposes a11y as its single content description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { contentDescription = a11y }
            .padding(vertical = dimensionResource(R.dimen.default_margin_micro)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.clearAndSetSemantics {
                // Replaces the Text's own semantics with only a disabled flag, so its visible
                // string is not read in addition to the row's a11y text.
                disabled()
            },
            text = extendedInfo,
            style = MaterialTheme.typography.body2,
            textAlign = TextAlign.Left,
        )
    }
}

@Composable
internal fun ExtendedInfoSection(extendedInfo: ExtendedInfoDisplayLists, isTablet: Boolean) {
    // Both columns get weight 0.5 on tablets; on phones the single column has weight 1 and fills
    // the row.
    val columnSizePercent = if (isTablet) 0.5f else 1f
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(weight = columnSizePercent, fill = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            extendedInfo.firstList.forEach { item ->
                ExtendedInfoRow(item.first, item.second)
                // Dividers go between rows only; because Pairs compare by value, a row equal to
                // the last row also gets no divider.
                if (item != extendedInfo.firstList.last()) {
                    // The separator colour is always derived from the light-theme background.
                    Divider(
                        thickness = dimensionResource(R.dimen.thick_separator_size),
                        color = separatorColor(
                            backgroundColor = bookDetailsBackgroundColor(isDarkTheme = false),
                        ),
                    )
                }
            }
        }
        // The second column and its spacer appear only when a second list exists, which
        // takeExtendedInfoLists provides only for tablets.
        extendedInfo.secondList?.let { secondList ->
            Spacer(Modifier.width(dimensionResource(R.dimen.default_margin_normal)))
            Column(
                modifier = Modifier.weight(weight = columnSizePercent, fill = true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                secondList.forEach { item ->
                    ExtendedInfoRow(item.first, item.second)
                    if (item != secondList.last()) {
                        Divider(
                            thickness = dimensionResource(R.dimen.thick_separator_size),
                            color = separatorColor(
                                backgroundColor = bookDetailsBackgroundColor(isDarkTheme = false),
                            ),
                        )
                    }
                }
            }
        }
    }
}
