/*
 * Builds the inspiration screen in Compose. InspirationScreen collects the view model's UI state
 * and shows one of three things: an error view with retry, a loading indicator, or the tabbed
 * content. In the success case, InspirationTabs keeps the selected index in a remembered int
 * state. That state is shared by TabbedLayout, the header row and the page content, and each
 * choice is mirrored back into the view model. InspirationTabRow turns taps into either a
 * selection change or a reselect callback. TabContent fades between dynamic content pages loaded
 * by tab URL. LoadingOverlay separately shows a styled popup at an anchor while visible.
 */
@file:JvmName("InspirationComposables")

package app.inspiration

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalvolin.common.view.ErrorView
import common.PopupAnchor
import components.InfoPopup
import content.ContentClickHandler
import dynamiccontent.DynamicContentNavigator
import dynamiccontent.DynamicContentPage
import app.dynamiccontent.DynamicContentViewModel
import effects.OnResume
import layouts.TabbedLayout
import layouts.rememberPopupStyle
import loading.LoadingIndicator
import popup.PopupPlacement
import app.ui.common3.StatusBarColor
import app.theme.AppTheme
import theme.PopupBackground
import theme.PopupContent
import tracking.ScreenTracker

val itemWidth = 90.dp
/**
 * Used both as TabbedLayout's header height and as the tab row box height, so the header area and
 * the row match.
 */
val itemHeight = 75.dp

@Composable
fun LoadingOverlay(
    visible: Boolean,
    anchor: PopupAnchor,
    placement: PopupPlacement = PopupPlacement(3, 0f),
    onDismiss: () -> Unit
) {
    // Nothing is composed while hidden, so the popup leaves composition as soon as visible turns
    // false.
    if (visible) {
        val enter = fadeIn()
        val exit = fadeOut()
        val cornerRadius = dimensionResource(2131165520)
        val arrowHeight = dimensionResource(2131165523)
        val arrowWidth = dimensionResource(2131165524)
        // The arrow offset comes from the placement, so the popup style and the placement agree on
        // where the arrow sits.
        val arrowOffset = placement.arrow.offset
        val padding = dimensionResource(2131165399)
        val style = rememberPopupStyle(
            PopupBackground,
            PopupContent,
            cornerRadius,
            arrowWidth,
            arrowHeight,
            arrowOffset,
            PaddingValues(padding)
        )
        // Both a dismiss request and a click on the popup call onDismiss, so either one closes it
        // through the caller.
        InfoPopup(
            anchor,
            enter,
            exit,
            style = style,
            placement = placement,
            onDismissRequest = onDismiss,
            content = {},
            onClick = onDismiss
        )
    }
}

@Composable
fun InspirationTabs(
    viewModel: InspirationViewModel,
    dynamicContentViewModel: DynamicContentViewModel,
    clickHandler: ContentClickHandler,
    tabs: List<InspirationView>,
    tracker: ScreenTracker,
    onTabSelected: (Int, InspirationView) -> Unit,
    onTabReselected: () -> Unit
) {
    val size = tabs.size
    val current = viewModel.selectedTab
    // Reset a selection that no longer points at one of the tabs
    if (current < 0 || current >= size) {
        // Example: a stored index of 4 with three tabs is written back as 0 before it is read into
        // the remembered state.
        viewModel.selectedTab = 0
    }
    val initial = viewModel.selectedTab
    // remember reads initial on the first composition and again when tabs change. Other changes
    // to viewModel.selectedTab do not replace this state.
    val selectedTab = remember(tabs) { mutableIntStateOf(initial) }
    val selectedIndex = selectedTab.intValue
    // Keyed only by the index, so tracking reruns when the selection changes but not when a new
    // tabs list keeps the same index.
    LaunchedEffect(selectedIndex) {
        tracker.trackTab(tabs[selectedIndex].trackingId)
    }
    TabbedLayout(
        headerHeight = itemHeight,
        selectedTab = selectedTab,
        header = { headerAlpha ->
            InspirationTabRow(
                selectedIndex,
                tabs,
                selectedTab,
                { index, tab ->
                    viewModel.selectedTab = index
                    // The view model value is what remember reads when the tabs list changes, so
                    // writing it here carries the user's choice into that read.
                    onTabSelected(index, tab)
                },
                headerAlpha,
                onTabReselected
            )
        },
        content = { contentPadding ->
            TabContent(dynamicContentViewModel, clickHandler, selectedIndex, tabs, contentPadding)
        }
    )
}

@Composable
fun InspirationScreen(
    viewModel: InspirationViewModel,
    clickHandler: ContentClickHandler,
    tracker: ScreenTracker,
    navigator: DynamicContentNavigator,
    dynamicContentViewModel: DynamicContentViewModel = hiltViewModel()
) {
    // Each new emission of the flow recomposes this function and re-runs the when below.
    val uiState = viewModel.uiState.collectAsState()
    // Last state that was shown, used to notice when a fresh load has finished
    val shownState = remember { mutableStateOf(uiState.value) }
    val context = LocalContext.current
    StatusBarColor(AppTheme.colors.background)
    // Keyed on Unit, so navigator event handling starts once and lasts as long as this composable
    // stays in composition.
    LaunchedEffect(Unit) {
        navigator.handleEvents(viewModel, context)
    }
    InspirationEffects(viewModel, tracker)
    when (val value = uiState.value) {
        is ErrorState -> {
            shownState.value = value
            // Retry is delegated to the view model, which is expected to emit a new state through
            // uiState.
            ErrorView(error = value.error, onRetry = { viewModel.retry() })
        }
        InitialTabState -> {
            shownState.value = value
            LoadingIndicator(color = o0.r_2.h)
        }
        is SuccessState -> {
            // Example: the shown state goes ErrorState, then InitialTabState after retry, then
            // SuccessState; the cached views are cleared only at that last step, because the
            // previous shown state was the initial one.
            if (shownState.value == InitialTabState) {
                dynamicContentViewModel.loadedViews.clear()
            }
            // Recorded after the check, so the clear happens on the first success composition and
            // not on later recompositions with the same state.
            shownState.value = value
            InspirationTabs(
                viewModel,
                dynamicContentViewModel,
                clickHandler,
                value.tabs,
                tracker,
                { index, tab -> viewModel.onTabSelected(index, tab) },
                { viewModel.onTabReselected() }
            )
        }
    }
}

@Composable
fun TabContent(
    dynamicContentViewModel: DynamicContentViewModel,
    clickHandler: ContentClickHandler,
    selectedIndex: Int,
    tabs: List<InspirationView>,
    contentPadding: PaddingValues
) {
    // The selected index is the animation target, so switching tabs cross-fades the old page out
    // and the new one in.
    AnimatedContent(
        targetState = selectedIndex,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "tab-content"
    ) { index ->
        DynamicContentPage(
            url = tabs[index].url,
            viewModel = dynamicContentViewModel,
            clickHandler = clickHandler,
            contentPadding = contentPadding
        )
    }
}

@Composable
fun InspirationTabRow(
    selectedIndex: Int,
    tabs: List<InspirationView>,
    selectedTab: MutableState<Int>,
    onTabSelected: (Int, InspirationView) -> Unit,
    headerAlpha: State<Float>,
    onTabReselected: () -> Unit
) {
    Box(
        modifier = Modifier.height(itemHeight).fillMaxWidth(1f),
        contentAlignment = Alignment.Center
    ) {
        // The empty indicator and divider lambdas mean nothing is drawn under or below the tabs.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            containerColor = o0.r_2.h,
            edgePadding = 20.dp,
            indicator = {},
            divider = {}
        ) {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = index == selectedIndex,
                    onClick = {
                        if (index == selectedIndex) {
                            onTabReselected()
                        } else {
                            // The shared state is updated before the callback, so TabbedLayout and
                            // TabContent switch even if the callback does nothing.
                            selectedTab.value = index
                            onTabSelected(index, tab)
                        }
                    },
                    modifier = Modifier.alpha(headerAlpha.value),
                    text = { Text(text = tab.title) }
                )
            }
        }
    }
}

@Composable
fun InspirationEffects(viewModel: InspirationViewModel, tracker: ScreenTracker) {
    // Runs on every resume, not only the first, so the view model is notified each time the screen
    // comes back.
    OnResume {
        viewModel.onScreenResumed(tracker)
    }
}
