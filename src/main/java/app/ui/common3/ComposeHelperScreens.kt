/*
 * Builds shared Compose screens for a thin divider line, message screens, overlays, loading and
 * retry states, search suggestions, a bottom-sheet handle, the status bar color and a pager of
 * dynamic banners. Search data flows from SearchSuggestions, which collects the view model's
 * status and recent searches, into either RecentSearches or SuggestionList, and SuggestionList
 * draws one SearchSuggestionRow per result. Banner data flows from DynamicBannerPager, which owns
 * the pager state and the peek job, into DynamicBannerItem. DynamicBannerItem keeps a
 * selected-banner state that is shared by DynamicBannerLayout, which draws the background, and by
 * the content. nextBannerColor expects a non-empty list and an index inside it, which the pager's
 * page count keeps.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui.common3

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import banner.DynamicBannerBackground
import banner.DynamicBannerContent
import banner.HandleIndicator
import bannerstyle.bannerColors
import bookload.BookLoadState
import bookload.LoadError
import bookload.LoadFailed
import bookload.Loading
import buttons.AppButton
import buttons.ButtonStyle
import com.jalvolin.android.R
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.google.firebase.components.Component
import com.google.firebase.components.DependencyCycleException
import com.google.firebase.components.Qualified
import contextutils.findActivity
import contextutils.isTablet
import contextutils.requireActivity
import fetch.Failure
import fetch.Success
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import message.AlternateValueMessage
import message.DateMessage
import message.MessageConfig
import message.MessageContent
import message.MessageState
import message.PlainMessage
import message.ValueAndDateMessage
import message.ValueMessage
import modifiers.thenIf
import navigation.BannerClickHelper
import org.joda.time.format.DateTimeFormat
import overlay.OverlayContent
import overlay.OverlayHost
import overlay.OverlayProperties
import retrofit2.HttpException
import search.SearchStatus
import app.search2.SearchViewModel
import search.SuggestionResults
import search.recentSearchItems
import shimmer.shimmerColor
import skeleton.BottomInsetSpacer
import skeleton.skeletonShape
import theme.AppColors
import theme.AppTheme
import theme.DividerColors
import timber.log.Timber

// The helpers of ComposeHelpers.kt that open the home screen's tabs and the shared screens
// that wait on other parts' classes.

@Composable
fun LinearLoadingIndicator(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.background,
    thickness: Dp = 1.dp,
) {
    // In a dark theme the color depends on whether the caller's background equals the theme
    // background. For example, with the default backgroundColor it is darkOnBackground, and with
    // any other color it is dark. A light theme always uses DividerColors.light, whatever
    // backgroundColor is passed.
    val color =
        if (AppTheme.colors.isDark) {
            if (backgroundColor == AppTheme.colors.background) DividerColors.darkOnBackground else DividerColors.dark
        } else {
            DividerColors.light
        }
    // The indicator is a plain HorizontalDivider of the chosen color and thickness, 1 dp by
    // default, and takes no progress value.
    HorizontalDivider(
        modifier = modifier,
        thickness = thickness,
        color = color,
    )
}

/**
 * The Box fills the available space, so the banner background and the content overlap in the same
 * area.
 */
@Composable
fun DynamicBannerLayout(
    selectedBanner: State<DynamicBanner?>,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // Reading the State's value inside the Box ties this scope to it, so setting or clearing
        // the selected banner recomposes the Box.
        val banner = selectedBanner.value
        // The background is drawn first so the content sits above it; with no banner only the
        // content is shown.
        if (banner != null) {
            DynamicBannerBackground(banner, onDismiss)
        }
        content()
    }
}

/**
 * The when is used as an expression, so it must cover every MessageState case to compile. The
 * config it builds is then rendered inside AppTheme.
 */
@Composable
fun MessageScreen(
    message: MessageState,
    onLinkClick: (String) -> Unit,
    onButtonClick: () -> Unit,
    isLoading: Boolean = false,
) {
    // ValueMessage and PlainMessage share this button resource. AlternateValueMessage and
    // ValueAndDateMessage pass a different one, and DateMessage passes none, which leaves
    // MessageConfig's own default.
    val buttonRes = 2131952307
    val config =
        when (message) {
            is ValueMessage ->
                MessageConfig(
                    titleRes = 2131951744,
                    valueLine = Pair(2131952257, message.value),
                    buttonRes = buttonRes,
                )
            // PlainMessage is matched by equality rather than by type, as a single instance with
            // no value to read.
            PlainMessage ->
                MessageConfig(
                    titleRes = 2131951745,
                    buttonRes = buttonRes,
                )
            is AlternateValueMessage ->
                MessageConfig(
                    titleRes = 2131951741,
                    valueLine = Pair(2131952236, message.value),
                    buttonRes = 2131952309,
                )
            is ValueAndDateMessage -> {
                val formatter = DateTimeFormat.mediumDate()
                // The date is formatted in the default locale's medium style, and a period is
                // appended.
                val dateText = message.date.toString(formatter) + "."
                // These arguments are positional, so they bind in MessageConfig's declared
                // parameter order. Reordering that constructor would silently change this call,
                // unlike the named calls in the other branches.
                MessageConfig(2131951746, 2131951742, Pair(2131952304, message.value), 2131952309, dateText)
            }
            is DateMessage -> {
                // Same formatting as the ValueAndDateMessage branch: medium date style in the
                // default locale with a period appended.
                val formatter = DateTimeFormat.mediumDate()
                val dateText = message.date.toString(formatter) + "."
                MessageConfig(
                    titleRes = 2131951746,
                    subtitleRes = 2131951743,
                    dateText = dateText,
                )
            }
        }
    // Wrapping in AppTheme means that any AppTheme values MessageContent reads resolve from this
    // theme, not from whatever encloses MessageScreen.
    AppTheme {
        MessageContent(config, 180, onLinkClick, isLoading, onButtonClick)
    }
}

@Composable
fun DismissibleOverlay(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: OverlayProperties? = null,
    content: @Composable () -> Unit,
) {
    // The overlay keeps the first lambda, so it calls through updated state to reach the latest
    // onDismissRequest.
    val currentOnDismissRequest by rememberUpdatedState(onDismissRequest)
    OverlayHost {
        // properties, modifier and content go to OverlayContent unchanged; only the trailing
        // dismiss callback is wrapped.
        OverlayContent(properties, modifier, content) { currentOnDismissRequest() }
    }
}

/**
 * One dimension supplies the start, top and end padding as well as the spacer height. The bottom
 * is left unpadded because the spacer supplies that gap. The test tag equals the title text, so
 * two headers with the same title share a tag.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier =
            Modifier
                .padding(
                    start = dimensionResource(2131165399),
                    top = dimensionResource(2131165399),
                    end = dimensionResource(2131165399),
                ).testTag(title),
        style = AppTheme.typography.sectionTitle,
    )
    // This gap takes the place of bottom padding and sits between the title and the divider.
    Spacer(Modifier.height(dimensionResource(2131165399)))
    HorizontalDivider(
        thickness = dimensionResource(2131165404),
        color = AppTheme.colors.divider,
    )
}

/**
 * Four bars, each 20 dp tall, fill 90%, 70%, 80% and 50% of the width. Merged semantics makes
 * accessibility services read one description for the whole block instead of the empty spacers.
 */
@Composable
fun LoadingSkeleton(modifier: Modifier = Modifier) {
    val description = stringResource(2131952227)
    val lineFractions = listOf(0.9f, 0.7f, 0.8f, 0.5f)
    Column(
        modifier = modifier.semantics(mergeDescendants = true) { contentDescription = description },
    ) {
        // Each bar is clipped to the skeleton shape before the shimmer fill is drawn, so the fill
        // takes the rounded outline. The width fraction comes from the list entry.
        lineFractions.forEachIndexed { index, fraction ->
            Spacer(
                Modifier
                    .height(20.dp)
                    .clip(skeletonShape())
                    .background(shimmerColor(AppTheme.colors), RectangleShape)
                    .fillMaxWidth(fraction),
            )
            // Gaps go only between lines, so four lines get three gaps.
            if (index != lineFractions.lastIndex) {
                Spacer(Modifier.height(dimensionResource(2131165402)))
            }
        }
    }
}

/**
 * A Loading state shows the skeleton, and LoadError or LoadFailed show a message with a retry
 * button. BottomInsetSpacer comes after either branch.
 */
@Composable
fun LoadOrError(
    state: BookLoadState,
    onRetry: (BookLoadState) -> Unit,
) {
    Box(Modifier.fillMaxWidth()) {
        Column {
            if (state is Loading) {
                LoadingSkeleton(Modifier.padding(dimensionResource(2131165399)))
            } else {
                // Only Loading, LoadError and LoadFailed are accepted; any other state throws
                // during composition.
                if (state !is LoadError && state !is LoadFailed) {
                    throw IllegalArgumentException("LoadOrError should only be called when isLoadingOrError is true")
                }
                // Only LoadError can carry a partial book.
                val hasPartialBook = (state as? LoadError)?.partialBook != null
                // The log line is written on every composition of an error state, not once per
                // failure.
                Timber.d("Load book error, do we have a partial book: $hasPartialBook")
                Column(
                    modifier =
                        Modifier
                            .padding(dimensionResource(2131165399))
                            .width(dimensionResource(2131165276)),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // The message text switches on hasPartialBook, so a LoadFailed state or a
                    // LoadError without a partial book both get the second string.
                    Text(
                        text = stringResource(if (hasPartialBook) 2131952169 else 2131952055),
                        style = AppTheme.typography.caption,
                    )
                    Spacer(Modifier.height(dimensionResource(2131165399)))
                    // The retry callback receives the same state object that produced this screen,
                    // so the caller can tell which failure is being retried.
                    AppButton(
                        text = stringResource(2131952295),
                        style = ButtonStyle.Default,
                        onClick = { onRetry(state) },
                    )
                }
            }
            BottomInsetSpacer()
        }
    }
}

/**
 * clickable comes before padding, so the padded area also responds to taps. The whole row passes
 * its own text to onClick.
 */
@Composable
fun SuggestionTextRow(
    text: String,
    onClick: (String) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable { onClick(text) }
                .padding(dimensionResource(2131165399))
                .testTag(text),
    ) {
        // Weight 1f lets the trailing icon keep its natural size. The text takes the rest of the
        // row and is cut with an ellipsis after two lines.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.body,
        )
        Icon(
            painter = painterResource(2131231088),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(2131165399)),
        )
    }
}

/**
 * The rows and the clear action come from the recentSearchItems extension, which receives both
 * callbacks. The bottom content padding keeps the last item off the edge.
 */
@Composable
fun RecentSearches(
    recentSearches: List<String>,
    listState: LazyListState,
    onRecentSearchClick: (String) -> Unit,
    onClearClick: () -> Unit,
) {
    Column {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = dimensionResource(2131165402)),
        ) {
            recentSearchItems(recentSearches, onRecentSearchClick, onClearClick)
        }
    }
}

/**
 * Same layout as SuggestionTextRow, but the click passes the whole suggestion, and a caption under
 * the value shows the label for the suggestion's type.
 */
@Composable
fun SearchSuggestionRow(
    suggestion: SearchSuggestion,
    onClick: (SearchSuggestion) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable { onClick(suggestion) }
                .padding(dimensionResource(2131165399))
                .testTag(suggestion.value),
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                text = suggestion.value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.body,
            )
            Spacer(Modifier.height(dimensionResource(2131165400)))
            Text(
                text = stringResource(suggestion.suggestionType.getLabelResId()),
                style = AppTheme.typography.caption,
            )
        }
        Icon(
            painter = painterResource(2131231088),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(2131165399)),
        )
    }
}

@Composable
fun SuggestionList(
    suggestions: List<SearchSuggestion>,
    listState: LazyListState,
    onSuggestionClick: (SearchSuggestion, Int) -> Unit,
) {
    // Jumps back to the first row whenever a suggestion list that is not equal to the previous one
    // arrives.
    LaunchedEffect(suggestions) {
        // This also runs on the first composition, so a shared listState that was already scrolled
        // starts at row 0. scrollToItem jumps without animating.
        listState.scrollToItem(0)
    }
    LazyColumn(
        modifier = Modifier.padding(top = dimensionResource(2131165399)),
        state = listState,
    ) {
        // The index passed to the callback is the row's position in the current list, not a stable
        // identifier.
        itemsIndexed(suggestions) { index, suggestion ->
            SearchSuggestionRow(suggestion) { onSuggestionClick(it, index) }
        }
    }
}

@Composable
fun SearchSuggestions(
    viewModel: SearchViewModel,
    listState: LazyListState = rememberLazyListState(),
    onRecentSearchClick: (String) -> Unit,
    onSuggestionClick: (SearchSuggestion, Int) -> Unit,
    onScroll: () -> Unit,
) {
    // Until the flow emits, the status is Initial. Initial is neither Empty nor SuggestionResults,
    // so nothing is shown yet.
    val state = viewModel.state.collectAsState(SearchStatus.Initial)
    // This is read during composition, so onScroll can run on several recompositions of a single
    // scroll. The callback has to tolerate repeats.
    if (listState.isScrollInProgress) {
        onScroll()
    }
    // Each composition sets the status bar to the surface color. StatusBarColor does not restore
    // the previous color afterwards.
    StatusBarColor(AppTheme.colors.surface)
    // In the Empty state only recent searches can show, and nothing shows when that list is empty.
    // Any other state that is not SuggestionResults also shows nothing.
    if (state.value == SearchStatus.Empty) {
        // Recent searches are collected only while the status is Empty. When the branch leaves
        // composition, that collection stops.
        val recentSearches = viewModel.recentSearches.collectAsState(emptyList())
        if (recentSearches.value.isNotEmpty()) {
            // Clearing calls the view model directly instead of going through a callback supplied
            // by the caller.
            RecentSearches(recentSearches.value, listState, onRecentSearchClick) { viewModel.clearRecentSearches() }
        }
    } else {
        // Example: with status Initial or any other non-results value, suggestions stays empty and
        // no list is drawn.
        var suggestions: List<SearchSuggestion> = emptyList()
        val value = state.value
        if (value is SuggestionResults) {
            suggestions = value.suggestions
        }
        if (suggestions.isNotEmpty()) {
            SuggestionList(suggestions, listState, onSuggestionClick)
        }
    }
}

/**
 * The handle occupies a full-width strip 48 dp high. On phones an IconButton fills the strip, and
 * an extra clickable with no indication also calls onClick.
 */
@Composable
fun SheetHandle(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The tablet check is made from the current context during composition.
    val isTablet = isTablet(LocalContext.current)
    Column(
        modifier = modifier.fillMaxWidth().height(48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tablets get an empty 48 dp strip with no handle.
        if (!isTablet) {
            IconButton(
                onClick = { onClick() },
                modifier =
                    Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onClick() },
                        ),
            ) {
                HandleIndicator(modifier, color)
            }
        }
    }
}

@Composable
fun StatusBarColor(color: Color) {
    val activity = findActivity(LocalContext.current) ?: return
    // The color is applied after every successful composition and is not restored when this leaves
    // composition. Without an activity nothing happens.
    SideEffect {
        activity.window.statusBarColor = color.toArgb()
    }
}

/**
 * The page count tracks dynamicBanners. A peek animation may run once when the pager enters
 * composition while visible. Touching a banner cancels the peek and scrolls to that page, and the
 * page that is current reports itself and sets the bottom navigation color.
 */
@Composable
fun DynamicBannerPager(
    dynamicBanners: List<DynamicBanner>,
    clickHelper: BannerClickHelper,
    tracker: AnalyticsTracker,
    onBannerClick: ((DynamicBanner) -> Unit)? = null,
    bottomNavBarColor: (Color) -> Unit,
    isVisible: Boolean,
    onBannerVisible: (DynamicBanner) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Screen height in pixels is screenHeightDp times the density. For example, 800 dp at density
    // 2.75 gives 2200 px, which is passed to animatePeek.
    val screenHeightPx = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    // Plain remember, not saveable, so the peek plays again after the activity is recreated.
    val hasPeeked = remember { mutableStateOf(false) }
    // This holds the peek coroutine so that onInteraction can cancel it. It stays null when no
    // peek started, and the cancel call is null-safe.
    var autoScrollJob by remember { mutableStateOf<Job?>(null) }
    // The page count lambda reads the list on every call, so a new list passed on recomposition
    // changes the page count.
    val pagerState = rememberPagerState(pageCount = { dynamicBanners.size })
    // Keyed on Unit, this runs once per entry into composition and reads isVisible only at that
    // moment. A pager that becomes visible later does not peek.
    LaunchedEffect(Unit) {
        if (isVisible && !hasPeeked.value) {
            hasPeeked.value = true
            // The job is launched inside the effect's scope, so it is also cancelled if the pager
            // leaves composition.
            autoScrollJob = launch { pagerState.animatePeek(screenHeightPx) }
        }
    }
    // The value starts as true and only follows isVisible once the effect below runs. So on the
    // first frame the pager fills the available space even when isVisible is false.
    val isPagerVisible = remember { mutableStateOf(true) }
    LaunchedEffect(isVisible) {
        isPagerVisible.value = isVisible
    }
    // With a 0.15 positional threshold, a slow drag past 15% of a page settles on the neighboring
    // page instead of snapping back.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.thenIf(isPagerVisible.value) { fillMaxSize() },
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState, snapPositionalThreshold = 0.15f),
    ) { page ->
        val banner = dynamicBanners[page]
        // page always comes from the pager, whose count is dynamicBanners.size, so the index stays
        // in range for nextBannerColor.
        val nextColor = nextBannerColor(page, dynamicBanners)
        if (page == pagerState.currentPage) {
            // Keyed on banner, so the report repeats when a different banner lands on the current
            // page. Because the effect leaves composition when the page stops being current, it
            // also repeats when the user returns to the page.
            LaunchedEffect(banner) {
                onBannerVisible(banner)
                bottomNavBarColor(nextColor)
            }
        }
        // onInteraction first cancels any running peek, then animates to this item's page in the
        // remembered coroutine scope.
        DynamicBannerItem(
            clickHelper = clickHelper,
            tracker = tracker,
            nextBannerColor = nextColor,
            currentBannerColor = bannerColors(banner).bottom,
            banner = banner,
            isCurrentPage = page == pagerState.currentPage,
            isFirstPage = page == 0,
            hasPeeked = hasPeeked.value,
            onClick = { onBannerClick?.invoke(banner) },
            onInteraction = {
                autoScrollJob?.cancel()
                scope.launch { pagerState.animateScrollToPage(page) }
            },
        )
    }
}

/**
 * The selected banner lives per item. It is handed both to the layout, which draws the background
 * while it is non-null, and to DynamicBannerContent, and dismissing the background sets it back to
 * null.
 */
@Composable
fun DynamicBannerItem(
    clickHelper: BannerClickHelper,
    tracker: AnalyticsTracker,
    nextBannerColor: Color,
    currentBannerColor: Color,
    banner: DynamicBanner,
    isCurrentPage: Boolean,
    isFirstPage: Boolean,
    hasPeeked: Boolean,
    onClick: () -> Unit,
    onInteraction: () -> Unit,
) {
    // Unlike StatusBarColor, which returns early when findActivity gives null, this uses
    // requireActivity.
    val activity = requireActivity(LocalContext.current)
    // The expanded value survives recreation, while the selected banner does not.
    val expandedState = rememberSaveable { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val selectedBanner = remember { mutableStateOf<DynamicBanner?>(null) }
    // bannerColors is called separately for the top and the bottom color on each composition.
    val topColor = bannerColors(banner).top
    val bottomColor = bannerColors(banner).bottom
    DynamicBannerLayout(
        selectedBanner = selectedBanner,
        onDismiss = { selectedBanner.value = null },
    ) {
        // These arguments are positional, so they must stay in the order of DynamicBannerContent's
        // declared parameters. Several of them share a type, for example the colors and the
        // booleans, so a swap would still compile.
        DynamicBannerContent(
            topColor,
            isFirstPage,
            bottomColor,
            banner,
            hasPeeked,
            density,
            expandedState,
            isCurrentPage,
            nextBannerColor,
            currentBannerColor,
            onClick,
            activity,
            tracker,
            selectedBanner,
            onInteraction,
            clickHelper,
        )
    }
}

/**
 * Padding comes before requiredWidth, so 8 dp sits outside the fixed width on each side.
 * requiredWidth ignores the parent's constraints. The 1 dp offset moves the drawn line down
 * without changing the measured size.
 */
@Composable
fun ShortDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier =
            modifier
                .padding(horizontal = 8.dp)
                .offset(y = 1.dp)
                .requiredWidth(dimensionResource(2131166227)),
        color = AppColors.separator,
    )
}

// Bottom color of the following banner, or of the last one when there is none.
@Composable
fun nextBannerColor(
    index: Int,
    banners: List<DynamicBanner>,
): Color {
    val nextIndex = index + 1
    // The list must be non-empty and index must be in range. On the last page its own bottom color
    // is used: with 3 banners, index 2 reads banners[2].
    return if (nextIndex < banners.size) {
        bannerColors(banners[nextIndex]).bottom
    } else {
        // With a single banner, index 0 also falls through to this branch and uses its own bottom
        // color.
        bannerColors(banners[index]).bottom
    }
}
