/*
 * Draws one element of a lazy list for several unrelated screens, choosing by renderKind how to
 * cast items, primary and secondary. Kinds 0 to 6 draw languages, books, categories, dynamic
 * content, chapters, outage status types and sleep-timer buttons. Any other value draws a review
 * category. Callers create one renderer per list and call it with each item index. The index must
 * lie within items, and the three values must have the types that kind expects, or a cast fails at
 * runtime.
 */
package app.miretor

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import buttons.ButtonVariant
import chapters.ChapterRow
import com.jalvolin.android.domain.market.Market
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.ServerOutageStatus
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.review.SwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewItem
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import app.dynamiccontent.DynamicContentConfiguration
import designsystem.CategoryCard
import designsystem.ClickableItem
import designsystem.ItemWithState
import designsystem.SwitchItem
import dynamiccontent.DynamicContentSection
import player.PlaybackState
import serveroutage.ServerOutageViewModel
import app.sleeptimer.ui.SleepTimerButtonsData
import swiftreview.isSelectionLimitReached
import dalrorel.BookCoverCard
import theme.AppTheme

// Renders the item at an index of [items]; [renderKind] selects which kind of list is drawn.
internal class SettingsItemRenderer(
    private val items: Any,
    private val primary: Any?,
    private val secondary: Any?,
    private val renderKind: Int
) {

    /**
     * Each branch fetches items[index] itself. Primary is usually the click handler and secondary
     * a state, but kinds 2, 3 and 5 and the review branch use them for other things, as noted per
     * branch.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(index: Int) {
        when (renderKind) {
            0 -> {
                val language = (items as List<*>)[index] as Market.Language
                // derivedStateOf reports a new value only when this language's membership changes.
                // Selecting some other language leaves this row's state unchanged at false, so the
                // row is not notified.
                val selectionState = remember {
                    derivedStateOf { language in (secondary as State<Set<Market.Language>>).value }
                }
                LanguageItem(
                    language,
                    selectionState,
                    primary as (Market.Language, Boolean) -> Unit
                )
            }
            // Secondary is a composable that returns the selection state for a given book, so it
            // is called during composition. Primary receives the book together with the new
            // selected flag.
            1 -> {
                val book = (items as List<*>)[index] as DalroRelBook
                BookCoverCard(
                    book = book,
                    isSelectedState = (secondary as @Composable (DalroRelBook) -> State<Boolean>)(book),
                    onToggle = { selected: Boolean -> (primary as (DalroRelBook, Boolean) -> Unit)(book, selected) }
                )
            }
            2 -> {
                val category = (items as List<*>)[index] as Category
                // Here secondary is the list title. A null title becomes empty, so the description
                // starts "listTitle--itemTitle-" followed by the category title.
                val listTitle = secondary as String? ?: ""
                CategoryCard(
                    category = category,
                    contentDescription = "listTitle-$listTitle-itemTitle-${category.title}",
                    onClick = { position: Int -> (primary as (Category, Int) -> Unit)(category, position) }
                )
            }
            // Primary is an optional background colour and falls back to the theme background when
            // null. Secondary is the section configuration, and the list index is passed on to the
            // section.
            3 -> {
                val entry = (items as List<*>)[index] as DynamicContentItem
                val backgroundColor = (primary as Color?) ?: AppTheme.colors.background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundColor)
                        .padding(vertical = 16.dp)
                ) {
                    DynamicContentSection(
                        item = entry,
                        index = index,
                        config = secondary as DynamicContentConfiguration
                    )
                }
            }
            // The row asks the playback state about each chapter through isPlaying. Primary is
            // passed on unchanged as the row's click handler.
            4 -> {
                val chapter = (items as List<*>)[index] as Chapter
                val playbackState = secondary as PlaybackState
                ChapterRow(
                    chapter = chapter,
                    isPlaying = { playbackState.isPlaying(it) },
                    onClick = primary as (Chapter, Int, Boolean) -> Unit
                )
            }
            5 -> {
                // Only this kind reads items as an Array. A switch is checked when the current
                // status type equals its entry, so a null status leaves every switch off. Toggling
                // a switch always calls selectStatusType with its entry, whatever the new checked
                // value is.
                val status = (items as Array<*>)[index] as ServerOutageStatus.StatusType
                val viewModel = primary as ServerOutageViewModel
                SwitchItem(
                    title = status.label,
                    checked = (secondary as State<ServerOutageStatus?>).value?.type == status,
                    onCheckedChange = { viewModel.selectStatusType(status) }
                )
            }
            6 -> {
                val button = (items as List<*>)[index] as SleepTimerButtonsData
                val buttonWidthState = secondary as MutableIntState
                // The listener is remembered so the modifier keeps one lambda across
                // recompositions. Every button writes its measured width into the same
                // MutableIntState, so the last measured button's width is the one kept.
                val onButtonSizeChanged: (IntSize) -> Unit = remember {
                    { size: IntSize -> buttonWidthState.intValue = size.width }
                }
                val onButtonClick = primary as (SleepTimerButtonsData, String, String?) -> Unit
                ClickableItem(
                    title = button.title,
                    variant = ButtonVariant.Secondary,
                    modifier = Modifier.onSizeChanged(onButtonSizeChanged),
                    description = button.contentDescription,
                    onClick = { onButtonClick(button, button.title, button.contentDescription) }
                )
            }
            else -> {
                // In this branch primary maps a translation key to display text, and secondary
                // handles a tap on a review item.
                val category = (items as List<*>)[index] as SwiftReviewCategory
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A category starts expanded when it has five or fewer items, so it never
                    // shows the more link. With eight items it starts collapsed, showing five
                    // items plus the link. The flag is kept by rememberSaveable.
                    val expandedState = rememberSaveable {
                        mutableStateOf(category.swiftReviewItems.size <= 5)
                    }
                    Text(
                        text = category.displayName,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .semantics { heading() },
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title
                    )
                    Spacer(Modifier.height(10.dp))
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateContentSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Collapsed categories show only the first five items.
                        val visibleCount = if (!expandedState.value) 5 else category.swiftReviewItems.size
                        for (item in category.swiftReviewItems.take(visibleCount)) {
                            // Items whose text comes back empty are skipped but still count toward
                            // the five taken, so a collapsed row can show fewer than five.
                            val text = (primary as (String) -> String)(item.translationKey)
                            if (text.isNotEmpty()) {
                                // Once the category's selection limit is reached, unselected items
                                // are disabled, while selected items stay enabled and clickable.
                                ItemWithState(
                                    description = text,
                                    isSelected = item.isSelected,
                                    enabled = item.isSelected || !category.isSelectionLimitReached(),
                                    onClick = { (secondary as (SwiftReviewItem) -> Unit)(item) }
                                )
                            }
                        }
                        // Tapping the link only ever sets expanded to true, and nothing here
                        // collapses the category again.
                        if (!expandedState.value) {
                            val showMoreText = stringResource(2131952282)
                            Text(
                                text = "+ $showMoreText",
                                modifier = Modifier
                                    .clickable { expandedState.value = true }
                                    .align(Alignment.CenterVertically)
                                    .padding(4.dp)
                                    .semantics { contentDescription = showMoreText },
                                style = AppTheme.typography.label
                            )
                        }
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
