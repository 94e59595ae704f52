/*
 * Renders the chapter list. ChapterList sets up a LazyColumn whose content ComposeLambda builds
 * from the chapters, selectorFactory and clickListener. ChapterRow lays out one clickable chapter:
 * its title, a listened icon, its start time and its duration, with a divider beneath. Per-row
 * state comes from selectorFactory. Durations and start times arrive in milliseconds and are cut
 * to whole seconds before UiUtils formats them, and a separate spoken string is set as each one's
 * content description.
 */
package app.chapterlist

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.signup.UiCallbackDispatcher
import app.background.ViewModelStoreHelper
import app.components.StyledText
import app.dividers.ListDivider
import app.lambdas.ComposeLambda
import app.text.withTabularNumbers
import app.theme.ColorPalette
import app.theme.currentColorScheme
import app.theme.typography
import app.ui.util2.UiUtils
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Chapters
import java.util.concurrent.TimeUnit

/**
 * Used as the row's minimum width in dp; COVER_HEIGHT is its minimum height.
 */
const val COVER_WIDTH: Float = 60.0f

internal const val COVER_HEIGHT: Float = 140.0f

@Composable
internal fun ChapterDurationText(
    context: android.content.Context,
    chapter: Chapter
) {
    // The spoken text uses the full hours, minutes and seconds format, while the visible text uses
    // the shorter one; both take whole seconds because toSeconds truncates, so 90500 ms becomes 90
    // s.
    val accessibilityDescription = stringResource(
        2131951661,
        UiUtils.formatHoursMinutesSeconds(
            context,
            TimeUnit.MILLISECONDS.toSeconds(chapter.duration)
        )
    )
    StyledText(
        text = UiUtils.formatShortDuration(
            context,
            TimeUnit.MILLISECONDS.toSeconds(chapter.duration)
        ),
        modifier = Modifier.semantics {
            contentDescription = accessibilityDescription
        },
        style = typography.captionText
    )
}

@Composable
internal fun ChapterStatusIcon(data: ChapterListItemData) {
    // When the chapter is not listened, no icon is emitted, so the inner Row in ChapterRow is
    // narrower and the weighted title gets the freed width.
    if (data.isListened) {
        Icon(
            painter = painterResource(2131231134),
            contentDescription = stringResource(2131951660)
        )
    }
}

@Composable
internal fun ChapterStartTime(chapter: Chapter) {
    // chapter.start is in milliseconds, so 3725000 ms gives 3725 s; the same formatted label is
    // shown and also inserted into the spoken description.
    val startSeconds = TimeUnit.MILLISECONDS.toSeconds(chapter.start)
    val formatted = UiUtils.formatClockDigits(startSeconds)
    val accessibilityDescription = stringResource(
        2131951687,
        formatted
    )
    StyledText(
        text = formatted,
        modifier = Modifier.semantics {
            contentDescription = accessibilityDescription
        },
        style = withTabularNumbers(typography.labelSmall),
        textAlign = TextAlign.End
    )
}

@Composable
internal fun ChapterListItem(
    modifier: Modifier = Modifier,
    context: android.content.Context,
    chapter: Chapter,
    data: ChapterListItemData,
    onClick: () -> Unit
) {
    // Active chapter: pale indigo in the dark theme, primary colour otherwise; inactive chapters
    // use the secondary colour in both themes.
    val textColor = if (data.isActive) {
        if (currentColorScheme.isDarkTheme) ColorPalette.paleIndigo
        else currentColorScheme.primaryColor
    } else {
        currentColorScheme.secondaryColor
    }
    // mergeDescendants = false keeps this node separate; UiCallbackDispatcher gets the context,
    // chapter, data and click action to fill in this node's semantics.
    val semanticsModifier = modifier.semantics(
        mergeDescendants = false,
        properties = UiCallbackDispatcher(context, chapter, data, onClick)
    )
    StyledText(
        text = chapter.title,
        modifier = semanticsModifier,
        style = typography.labelMedium,
        textColor = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

@Composable
internal fun ChapterRow(
    chapter: Chapter,
    onClick: (Chapter) -> Unit,
    selectorFactory: @Composable (Chapter) -> State<ChapterListItemData>
) {
    // clickable comes before padding in the chain, so the padded area, at least COVER_WIDTH by
    // COVER_HEIGHT dp, takes the click too.
    Column(
        modifier = Modifier
            .defaultMinSize(minWidth = COVER_WIDTH.dp, minHeight = COVER_HEIGHT.dp)
            .fillMaxWidth()
            .clickable(onClick = ChapterClickAction(onClick, chapter, 0))
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .semantics { role = Role.Button },
        verticalArrangement = Arrangement.Center
    ) {
        // Reading .value inside the Column content ties this scope to changes in the selected
        // state.
        val data = selectorFactory(chapter).value
        val context = LocalContext.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The row click uses kind 0 and the title uses kind 1, but both end up calling
            // onClick(chapter).
            ChapterListItem(
                modifier = Modifier.weight(1.0f),
                context = context,
                chapter = chapter,
                data = data,
                onClick = ChapterClickAction(onClick, chapter, 1)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                ChapterStatusIcon(data = data)
                Spacer(modifier = Modifier.width(8.dp))
                ChapterStartTime(chapter = chapter)
            }
        }
        Spacer(modifier = Modifier.height(2.dp))
        ChapterDurationText(context = context, chapter = chapter)
    }
    // The divider is a sibling after the Column, not a child of it, and its colour matches the
    // ChapterList background.
    ListDivider(
        color = if (currentColorScheme.isDarkTheme) ColorPalette.paleGray
        else ColorPalette.mutedSlate
    )
}

@Composable
internal fun ChapterList(
    chapters: Chapters,
    listState: LazyListState,
    clickListener: ViewModelStoreHelper,
    selectorFactory: @Composable (Chapter) -> State<ChapterListItemData>
) {
    // Scroll position lives in the caller-owned listState, so ScrollToItemJob can move this list
    // from outside.
    LazyColumn(
        modifier = Modifier.background(
            color = if (currentColorScheme.isDarkTheme) ColorPalette.paleGray
            else ColorPalette.mutedSlate,
            shape = RectangleShape
        ),
        state = listState,
        content = ComposeLambda(chapters, selectorFactory, clickListener, 21)
    )
}
