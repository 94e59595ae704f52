/*
 * Builds the book details screen in Compose: a top bar that fades in over a scrolling list of book
 * detail sections, followed by dynamic content. BookDetailsScreen creates two pieces of shared
 * state, the list scroll state and the measured header height, and passes both to TopBar and
 * BookDetailsList. The HEADER section writes the header height when it is laid out, and TopBar
 * reads it together with the scroll offset to set the bar and title transparency. Each section
 * reads its data from BookDetailsViewModel and draws nothing when that data is null or empty.
 * Clicks are routed through handler objects built from the view model and the tracker.
 */
package com.jalvolin.android.bookdetails.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.mediarouter.app.MediaRouteButton
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookdetails.Category
import com.jalvolin.android.bookdetails.components.BookCategoriesSection
import com.jalvolin.android.bookdetails.components.CategoriesSectionData
import com.jalvolin.android.bookdetails.components.ContributorSection
import com.jalvolin.android.bookdetails.components.DescriptionSection
import com.jalvolin.android.bookdetails.components.HeaderSection
import com.jalvolin.android.bookdetails.components.LatestReviewSection
import com.jalvolin.android.bookdetails.components.LoadingResultSection
import com.jalvolin.android.bookdetails.components.QuickFactsSection
import com.jalvolin.android.bookdetails.components.QuickFactsSectionData
import com.jalvolin.android.bookdetails.components.RatingSection
import com.jalvolin.android.bookdetails.components.TitleSection
import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.android.bookheader.repository.BookDetailsResult
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.compose_ui.components.DefaultSeparator
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.bookDetailsBackgroundColor
import com.jalvolin.compose_ui.theme.headerBackgroundColor
import com.jalvolin.compose_ui.theme.separatorColor
import com.jalvolin.domainmodels.Book
import app.dynamiccontent2.dynamicContent
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.OpenRatingsAndReviewsContexts
import com.jalvolin.common.extensions.isTablet
import com.jalvolin.tracking.Tracker

@Composable
fun BookDetailsScreen(
    viewModel: BookDetailsViewModel,
    castButton: MediaRouteButton,
    onBackClick: () -> Unit,
    headerClickCallbacks: HeaderClickCallbacks,
    onContributorsClicked: (contributors: List<Book.Contributor>) -> Unit,
    tracker: Tracker,
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
) {
    // The same LazyListState drives the list and is read by TopBar, so the bar's fade follows the
    // list's real scroll position.
    val listState = rememberLazyListState()
    // The header height starts at 0f until the HEADER section is measured. With a zero height and
    // zero offset, TopBar's alpha works out to NaN and is treated as fully transparent.
    val headerHeight = remember { mutableStateOf(0f) }
    // TopBar is emitted before the list in the caller's layout. Its zIndex of 1 keeps it drawn
    // above the list even though the list comes later.
    TopBar(
        listState = listState,
        title = viewModel.titleSectionData?.title,
        headerHeight = headerHeight,
        onBackClick = onBackClick,
        castButton = castButton,
    )

    // The list gets the same headerHeight state so the HEADER section can write its measured
    // height into it.
    BookDetailsList(
        viewModel = viewModel,
        headerHeight = headerHeight,
        listState = listState,
        headerClickCallbacks = headerClickCallbacks,
        onContributorsClicked = onContributorsClicked,
        tracker = tracker,
        prepareBookConsumptionViewModel = prepareBookConsumptionViewModel,
    )
}

@Composable
fun BookDetailsList(
    viewModel: BookDetailsViewModel,
    listState: LazyListState,
    headerHeight: MutableState<Float>,
    headerClickCallbacks: HeaderClickCallbacks,
    onContributorsClicked: (contributors: List<Book.Contributor>) -> Unit,
    tracker: Tracker,
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
) {
    // The dynamic items are read once per composition and appended after the fixed sections below.
    val dynamicContentItems = viewModel.dynamicContentItems
    // The one background color is used for the list and passed to each section, where it sets the
    // separator color.
    val backgroundColor = bookDetailsBackgroundColor(isSystemInDarkTheme())

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = backgroundColor)
            .testTag("book-details-root"),
        state = listState,
    ) {
        // Adds one list item per DetailSection value, in enum declaration order. Each item is
        // keyed by its name so it keeps its identity across recompositions. A section whose data
        // is missing still has an item, but it draws nothing.
        items(items = DetailSection.values(), key = { it.name }) { section ->
            CreateDetailSection(
                section = section,
                headerHeight = headerHeight,
                model = viewModel,
                callbacks = headerClickCallbacks,
                tracker = tracker,
                backgroundColor = backgroundColor,
                onContributorsClicked = onContributorsClicked,
                prepareBookConsumptionViewModel = prepareBookConsumptionViewModel,
            )
        }
        // Dynamic content always comes after every fixed section.
        dynamicContent(dynamicContentItems)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    listState: LazyListState,
    title: String?,
    headerHeight: MutableState<Float>,
    onBackClick: () -> Unit,
    castButton: MediaRouteButton,
) {
    // A remembered interaction source with no indication lets the bar take clicks without showing
    // a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The clickable with an empty onClick consumes taps on the bar area, so they don't reach the
    // list scrolling underneath. zIndex(1f) raises the bar above its siblings.
    Box(
        modifier = Modifier
            .zIndex(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
    ) {
        // derivedStateOf limits these reads to the index and offset values, so the bar recomposes
        // only when they change.
        val currentIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        // The offset is in pixels within the first visible item. It only matters for transparency
        // while that item is the header at index 0.
        val offset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
        // Fades the bar in as the header scrolls out of view; NaN (e.g. unmeasured header) means fully transparent.
        val alpha = (offset.minus(headerHeight.value.minus(offset)))
            .div(headerHeight.value)
            .times(1.8f)
            .let { if (it.isNaN()) 0f else it.coerceIn(0f, 1f) }

        // The alpha above equals (2·offset − headerHeight) / headerHeight · 1.8, clamped to 0..1.
        // For a 1000 px header it stays 0 until 500 px have scrolled, is 0.9 at 750 px, and
        // reaches 1 from about 778 px onward.
        val topBarColor = when {
            // With the header at rest (offset 0), the bar uses the header color unchanged. As soon
            // as the header starts scrolling, the bar switches to the computed alpha. Past the
            // header, it is fully opaque.
            currentIndex == 0 ->
                if (offset == 0) headerBackgroundColor() else headerBackgroundColor().copy(alpha = alpha)
            else -> headerBackgroundColor()
        }
        // At offset 0 the alpha is clamped from −1.8 to 0, so the title is hidden while the header
        // is fully visible. It becomes opaque once the header item leaves the top.
        val titleColor = if (currentIndex == 0) White.copy(alpha = alpha)
        else White.copy(alpha = 1f)

        Box(
            modifier = Modifier.background(
                color = topBarColor,
                shape = RectangleShape,
            ),
        ) {
            // The app bar's container colors are transparent so the surrounding Box's computed
            // background shows through. The title Text clears its semantics, so the hidden or
            // faded title is not read by accessibility services.
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        modifier = Modifier.clearAndSetSemantics {},
                        text = title.orEmpty(),
                        style = MaterialTheme.typography.h2,
                        color = titleColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                navigationIcon = {
                    IconButton(
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.book_header_toolbar_icons_margin),
                            ),
                        onClick = onBackClick,
                    ) {
                        // The back icon uses the close content description, and tapping it calls
                        // onBackClick.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_back),
                            contentDescription = stringResource(R.string.cd_btn_close),
                        )
                    }
                },
                actions = {
                    AndroidView(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(id = R.dimen.book_header_toolbar_icons_margin),
                                end = dimensionResource(id = R.dimen.book_header_toolbar_icons_margin),
                            ),
                        factory = { castButton },
                    )
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                ),
            )
        }
    }
}

/**
 * Draws the content for one DetailSection from the view model. The HEADER branch also reports the
 * header's height, and each other branch decides for itself whether anything appears.
 */
@Composable
private fun CreateDetailSection(
    section: DetailSection,
    headerHeight: MutableState<Float>,
    model: BookDetailsViewModel,
    callbacks: HeaderClickCallbacks,
    tracker: Tracker,
    backgroundColor: Color,
    onContributorsClicked: (contributors: List<Book.Contributor>) -> Unit,
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
) {
    when (section) {
        DetailSection.HEADER -> {
            HeaderSection(
                modifier = Modifier.onGloballyPositioned {
                    // This runs on every layout pass and stores the header's height in pixels,
                    // which TopBar divides by to get its alpha.
                    headerHeight.value = it.size.height.toFloat()
                },
                viewModel = model,
                headerClickCallbacks = callbacks,
                onUpdateClick = LoadBookHandler(model),
                onListenPreviewClick = BookSampleClickHandler(prepareBookConsumptionViewModel, tracker),
            )
        }

        // The title is wrapped by two large spacers and ends with a thick divider colored from the
        // list background.
        DetailSection.TITLE -> model.titleSectionData?.let {
            Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.default_margin_large)))
            TitleSection(data = it)
            Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.default_margin_large)))
            Divider(
                modifier = Modifier.height(height = dimensionResource(id = R.dimen.thick_separator_size)),
                color = separatorColor(backgroundColor),
            )
        }

        DetailSection.RATING -> model.ratingSectionData?.let {
            // The click handler gets the current rating data so the tracking and navigation it
            // does can use it.
            RatingSection(data = it, onClick = RatingsClickHandler(tracker, model, it))
        }

        DetailSection.CONTRIBUTOR -> model.contributorSectionData?.let {
            ContributorSection(
                data = it,
                onContributorsClicked = onContributorsClicked,
                onSeriesClicked = SeriesClickHandler(tracker, model),
            )
            // The small spacer is added only when contributor data exists, since it sits inside
            // the let block.
            Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.default_margin_small)))
        }

        DetailSection.DESCRIPTION -> model.descriptionSectionData?.let {
            DescriptionSection(
                data = it,
                onClicked = { isExpanded ->
                    // Only expanding the details is tracked.
                    if (!isExpanded) {
                        // The event always sends schema_version 1. The view model is told about
                        // the click whether or not the event was tracked.
                        tracker.trackEvent(
                            JalvoLinAnalyticsEvent("show_more_book_details", linkedMapOf<String, Any>("schema_version" to 1)),
                        )
                    }
                    model.onDescriptionClicked(isExpanded)
                },
            )
            Divider(
                modifier = Modifier.height(height = dimensionResource(id = R.dimen.thick_separator_size)),
                color = separatorColor(backgroundColor),
            )
        }

        DetailSection.LOADING_RESULT -> {
            // collectAsState subscribes to the result flow, so this item recomposes as the book
            // load moves between states.
            val bookResult by model.bookResultStateFlow.collectAsState()
            // Only the loading state and the two error states (bad book id, bad ISBN) show the
            // loading/retry section. Any other result draws nothing here. Retry calls model.retry.
            if (bookResult is BookDetailsResult.Loading ||
                bookResult is BookDetailsResult.ErrorBookId ||
                bookResult is BookDetailsResult.ErrorIsbn
            ) {
                LoadingResultSection(
                    resultState = bookResult,
                    onRetryClicked = model::retry,
                )
            }
        }

        DetailSection.CATEGORIES_QUICK_FACTS -> {
            val quickFactSectionData = model.quickFactSectionData
            val categoriesSectionData = model.categoriesSectionData
            val categories = categoriesSectionData.categories
            val configuration = LocalConfiguration.current
            // The side-by-side tablet layout is used only when there are categories, quick facts
            // exist and the device is a tablet. Otherwise the stacked layout handles any missing
            // pieces itself.
            if (categories.isNotEmpty() && quickFactSectionData != null && configuration.isTablet) {
                QuickFactAndCategoriesTabletContent(
                    quickFactsData = quickFactSectionData,
                    categoriesData = categoriesSectionData,
                    onCategoryClicked = CategoryClickHandler(model),
                )
                // The tablet layout adds one separator after the row, while the stacked layout
                // places its own separators.
                DefaultSeparator()
            } else {
                QuickFactAndCategoriesContent(
                    quickFacts = quickFactSectionData,
                    categoriesData = categoriesSectionData,
                    onCategoryClicked = CategoryClickHandler(model),
                )
            }
        }

        DetailSection.REVIEWS -> {
            val reviewsAndBook = model.latestReviewItem
            // Reviews are shown only when the item exists and holds at least one review. A null
            // item or an empty list hides the whole section.
            if (reviewsAndBook != null && reviewsAndBook.reviews.isNotEmpty()) {
                LatestReviewSection(
                    reviews = reviewsAndBook.reviews,
                    isActiveSubscription = reviewsAndBook.isActiveSubscription,
                    isLoggedIn = model.isLoggedIn(),
                    ratingState = model.ratingSectionData,
                    reviewItemClickListener = ReviewClickListener(model, tracker, reviewsAndBook),
                    onShowAllRatingsClicked = BookReviewsClickHandler(tracker, model),
                )
            }
        }
    }
}

/**
 * Tracks an open_ratings_and_reviews event, then asks the view model to open all ratings and
 * reviews for the book. Tracking happens first, so the event is sent before any navigation the
 * view model starts.
 */
internal fun handleShowAllReviewsClicked(
    isFromBookHeader: Boolean,
    tracker: Tracker,
    model: BookDetailsViewModel,
    book: Book,
) {
    // A click on one featured review passes true; the button that shows them all passes false.
    val context = OpenRatingsAndReviewsContexts.getContext(if (isFromBookHeader) 3 else 2)
    tracker.trackEvent(
        JalvoLinAnalyticsEvent(
            "open_ratings_and_reviews",
            linkedMapOf<String, Any>(
                "context" to context,
                "schema_version" to 1,
            ),
        ),
    )
    // The book is passed through unchanged to the view model.
    model.onShowAllRatingsAndReviewsClicked(book)
}

/**
 * Stacked layout: quick facts and a separator appear when present, followed by categories and a
 * top-padded separator when present. With neither, it draws nothing.
 */
@Composable
fun QuickFactAndCategoriesContent(
    quickFacts: QuickFactsSectionData?,
    categoriesData: CategoriesSectionData,
    onCategoryClicked: (category: Category) -> Unit,
) {
    quickFacts?.let {
        QuickFactsSection(
            data = it,
        )
        DefaultSeparator()
    }
    // The early return skips both the categories and their trailing separator when the list is
    // empty.
    if (categoriesData.categories.isEmpty()) {
        return
    }
    BookCategoriesSection(
        data = categoriesData,
        onCategoryClicked = onCategoryClicked,
    )

    // This separator sits only below categories and has large top padding.
    DefaultSeparator(
        modifier =
        Modifier.padding(
            top = dimensionResource(id = R.dimen.default_margin_large),
        ),
    )
}

/**
 * Places quick facts and categories side by side in one full-width row, each with micro horizontal
 * padding. A missing or empty part is simply left out of the row.
 */
@Composable
fun QuickFactAndCategoriesTabletContent(
    quickFactsData: QuickFactsSectionData?,
    categoriesData: CategoriesSectionData,
    onCategoryClicked: (category: Category) -> Unit,
) {
    val categories = categoriesData.categories
    val hasCategories = categories.isNotEmpty()
    // When both parts exist, each gets weight 0.5 and they split the row evenly. When only one
    // exists, it gets weight 1 and fills the row. For example, categories without quick facts span
    // the full width.
    val weightVal =
        if (quickFactsData != null && hasCategories) {
            .5f
        } else {
            1f
        }

    Row(
        modifier =
        Modifier
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // run uses quickFactsData only as the null check. The section receives the same object
        // directly.
        quickFactsData?.run {
            QuickFactsSection(
                modifier =
                Modifier
                    .weight(weightVal, fill = true)
                    .padding(horizontal = dimensionResource(id = R.dimen.default_margin_micro)),
                data = quickFactsData,
            )
        }
        // Categories are left out of the row when their list is empty, so the quick facts keep
        // weight 1 in that case.
        if (hasCategories) {
            BookCategoriesSection(
                modifier =
                Modifier
                    .weight(weightVal, fill = true)
                    .padding(horizontal = dimensionResource(id = R.dimen.default_margin_micro)),
                data = categoriesData,
                onCategoryClicked = onCategoryClicked,
            )
        }
    }
}
