/*
 * Reusable Jetpack Compose toolbars: a centred top app bar, a top bar that slides away as a lazy
 * list scrolls, a plain toolbar with a start button, and bars of sort and filter buttons. The
 * centred bar reports both of its clicks through one callback taking a TopAppBarClickEvent, so the
 * caller tells them apart by event value. The collapsible bar links the list's nested scroll
 * events to a float state holding the bar's vertical offset, and reads that state back when
 * placing the bar. The sort and filter bars only lay out ActionButton items between dividers and
 * pass their clicks straight on.
 */
package com.jalvolin.compose_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TopAppBar
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.AndroidTheme
import kotlin.math.roundToInt

/**
 * Draws a Material 3 bar with a single-line title centred and cut off with an ellipsis, a
 * navigation icon at the start, and an optional text action at the end; both clickable parts call
 * clickEvent with their own TopAppBarClickEvent value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CenteredTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    actionTitle: String,
    shouldShowAction: Boolean,
    @DrawableRes navigationIconRes: Int,
    iconContentDescription: String? = null,
    clickEvent: (TopAppBarClickEvent) -> Unit
) {
    var iconWidth by remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current

    AndroidTheme {
        // Both container colours are transparent, so the bar looks the same before and after
        // content scrolls under it.
        CenterAlignedTopAppBar(
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent
            ),
            title = {
                Text(
                    text = title,
                    modifier = Modifier
                        .wrapContentSize()
                        .testTag("title"),
                    color = Color(0xFF535353),
                    style = Material3Theme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    softWrap = true,
                    overflow = TextOverflow.Ellipsis
                )
            },
            modifier = modifier,
            navigationIcon = {
                IconButton(
                    modifier = Modifier
                        .wrapContentSize()
                        .testTag("navigation_button")
                        .onGloballyPositioned { coordinates: LayoutCoordinates ->
                            with(localDensity) {
                                iconWidth = (coordinates.size.width.toDp())
                            }
                        },
                    onClick = {
                        clickEvent(TopAppBarClickEvent.NavigationIconClicked)
                    }
                ) {
                    Icon(
                        painter = painterResource(id = navigationIconRes),
                        contentDescription = iconContentDescription,
                        tint = Material3Theme.colorScheme.onSurface
                    )
                }
            },
            actions = {
                if (shouldShowAction) {
                    // When shouldShowAction is false the actions slot is left empty; when true,
                    // the whole box, including the 8dp padding around the text, is the click
                    // target.
                    Box(
                        modifier = Modifier
                            .clickable {
                                clickEvent(TopAppBarClickEvent.ActionClicked)
                            },
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = actionTitle,
                            style = Material3Theme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(
                                0xFF40627D
                            ),
                            modifier = Modifier.padding(8.dp).testTag("menu_button")
                        )
                    }
                }
            }
        )
    }
}

/**
 * Overlays a top bar of height toolbarHeight on top of content and moves it up by as much as the
 * list scrolls, clamped between fully shown (offset 0) and fully hidden (offset minus the height
 * in pixels). toolbarOffsetHeightPx is a parameter so a caller can keep or read the offset; by
 * default it is remembered here and starts at 0.
 */
@Composable
fun CollapsibleToolbar(
    modifier: Modifier = Modifier,
    toolbarHeight: Dp,
    toolbarBackgroundColor: Color = MaterialTheme.colors.background,
    listState: LazyListState,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    toolbarOffsetHeightPx: MutableState<Float> = remember { mutableStateOf(0f) },
    toolbarHeader: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    toolbarActions: @Composable () -> Unit,
) {
    // The offset state is kept in pixels, so the height is turned into whole pixels once to bound
    // it.
    val toolbarHeightPx = with(LocalDensity.current) {
        toolbarHeight.roundToPx().toFloat()
    }
    // Sees each scroll before the list does and only updates the bar offset from it; it never
    // takes any scroll or fling for itself.
    val connection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val delta = available.y
            val firstItemScrollOffset = listState.firstVisibleItemScrollOffset
            val firstItemIndex = listState.firstVisibleItemIndex
            val prevOffset = toolbarOffsetHeightPx.value
            val newOffset = prevOffset + delta

            // While the first item is still partly visible, the toolbar collapses no further than its scroll offset
            toolbarOffsetHeightPx.value = run {
                // Index and offset are read before the list applies this scroll. Full height is
                // the bound unless the list is at its first item and the move would go past that
                // item's offset. Example with a 150px bar at index 0, item offset 40, previous
                // offset 0 and delta -60: newOffset is -60, below -40, so the bound is 40 and the
                // result is -40. At index 3 with previous -100 and delta -80, the bound is 150 and
                // the result is -150.
                val rootY = if (firstItemIndex != 0 || newOffset >= -firstItemScrollOffset) {
                    toolbarHeightPx
                } else {
                    firstItemScrollOffset.toFloat()
                }

                // The upper bound of 0 keeps a downward drag from pushing the bar below its
                // resting place.
                newOffset.coerceIn(-rootY, 0f)
            }

            // Returning zero leaves the whole delta for the list, so list and bar move together
            // rather than the bar absorbing the scroll.
            return Offset.Zero
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // Post-scroll and both fling hooks consume nothing, so flings pass to the list
            // unchanged and the bar only follows direct scroll deltas.
            return Offset.Zero
        }

        override suspend fun onPostFling(
            consumed: Velocity,
            available: Velocity
        ): Velocity {
            return Velocity.Zero
        }

        override suspend fun onPreFling(
            available: Velocity,
        ): Velocity {
            return Velocity.Zero
        }
    }

    // The nested scroll modifier is on the parent of content, so scroll events from a list inside
    // content pass through connection.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.then(Modifier.nestedScroll(connection))
    ) {
        // The top padding equal to the bar height lets the first item start below the bar when it
        // is fully shown.
        content(PaddingValues(top = toolbarHeight))

        // The lambda form of offset reads the state at placement time, so a scroll moves the bar
        // without rebuilding the bar's content.
        val topBarModifier = Modifier
            .height(toolbarHeight)
            .offset { IntOffset(x = 0, y = toolbarOffsetHeightPx.value.roundToInt()) }

        // Declared after content inside the same Box, so the bar is drawn above the list.
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
            TopAppBar(
                modifier = topBarModifier,
                backgroundColor = toolbarBackgroundColor,
                elevation = elevation,
                content = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The header sits above the actions, and both must fit in toolbarHeight,
                        // since the bar's height is fixed.
                        toolbarHeader()
                        toolbarActions()
                    }
                }
            )
        }
    }
}

/**
 * Draws a full-width bar whose title and start button are stacked in two overlapping rows of the
 * same size, so the button's horizontal arrangement can be changed without moving the title.
 */
@Composable
fun Toolbar(
    @DrawableRes startIconRes: Int,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    elevation: Dp = 0.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
) {
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
        elevation = elevation,
        content = {
            Box(
                modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_large)),
                contentAlignment = Alignment.TopStart
            ) {
                // Clearing the semantics hides the title row from accessibility services and
                // semantics-based test lookups.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clearAndSetSemantics { },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ProvideTextStyle(value = MaterialTheme.typography.h3) {
                        ToolbarTitleProvider(title)
                    }
                }

                // Declared second, so this row is drawn over the title row; horizontalArrangement
                // decides where the button lands.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = horizontalArrangement,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The button's content is given full content alpha, whatever alpha the caller
                    // provides.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                        ToolbarStartButton(onClick, startIconRes)
                    }
                }
            }
        }
    )
}

/**
 * Draws one sort button in a 50dp row between two dividers, on the theme background colour.
 */
@Composable
fun ToolbarSort(isSortEnabled: Boolean, onSortButtonClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider()
        Row(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val sortText = stringResource(R.string.general_sort)
            // With weight 0.5 and a centred arrangement, the single button takes half the row
            // width and sits in the middle.
            ActionButton(
                modifier =
                Modifier
                    .testTag("search-sort-button")
                    .weight(0.5f)
                    .semantics(mergeDescendants = true) {
                        // Merging descendants and setting the description makes the button read as
                        // one node labelled with the sort text.
                        this.contentDescription = sortText
                    },
                iconRes = R.drawable.ic_sort_20,
                text = sortText,
                isEnabled = isSortEnabled,
                onClick = { onSortButtonClicked() }
            )
        }
        Divider()
    }
}

/**
 * Same bar as ToolbarSort with a filter button beside the sort button; the two 0.5 weights split
 * the row in equal halves.
 */
@Composable
fun ToolbarSortFilter(
    isFilterEnabled: Boolean,
    isSortEnabled: Boolean,
    filterChanged: Boolean,
    onSortButtonClicked: () -> Unit,
    onFilterButtonClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider()
        Row(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val sortText = stringResource(R.string.general_sort)
            ActionButton(
                modifier =
                Modifier
                    .testTag("search-sort-button")
                    .weight(0.5f)
                    .semantics(mergeDescendants = true) {
                        this.contentDescription = sortText
                    },
                iconRes = R.drawable.ic_sort_20,
                text = sortText,
                isEnabled = isSortEnabled,
                onClick = { onSortButtonClicked() }
            )

            // filterChanged picks between two filter labels; the chosen text serves as both the
            // visible label and the accessibility description.
            val filterText = stringResource(
                id = if (filterChanged) {
                    R.string.general_filter_on
                } else {
                    R.string.general_filter
                }
            )
            // Enabling and clicks are separate from the sort button, so either can be disabled
            // alone.
            ActionButton(
                modifier =
                Modifier
                    .testTag("search-filter-button")
                    .weight(0.5f)
                    .semantics(mergeDescendants = true) {
                        this.contentDescription = filterText
                    },
                iconRes = R.drawable.ic_filter_20,
                text = filterText,
                isEnabled = isFilterEnabled,
                onClick = { onFilterButtonClicked() }
            )
        }
        Divider()
    }
}
