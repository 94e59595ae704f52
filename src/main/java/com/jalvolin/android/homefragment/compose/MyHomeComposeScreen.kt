/*
 * Renders the home screen inside the app theme as a pull-to-refresh box around a lazy list. The
 * list holds three fixed sections, then the dynamic content rows collected from the view model. A
 * local isRefreshing flag drives the indicator: a pull calls refresh and sets it, and it is
 * cleared 100 ms after a notSyncingDueToOffline emission or after a view state that is not
 * syncing. Scroll position is read from the view model when the list state is first created, and
 * written back when the screen leaves composition.
 */
package com.jalvolin.android.homefragment.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.android.homefragment.HomeFragmentViewModel
import com.jalvolin.android.homefragment.MyHomeButtonsViewModel
import com.jalvolin.android.mybooks.home.BookHeaderHomeSection
import com.jalvolin.android.mybooks.home.MyBooksHomeSection
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.compose_ui.theme.AndroidTheme
import app.dynamiccontent2.dynamicContent
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.UserBooksNavigation

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Vertical gap placed between the fixed home sections; it is top-level and public, so it is
 * visible outside this file.
 */
val HomeSectionSpacing = 24.dp

/**
 * The home screen: a pull-to-refresh list with the book header, my books, the home buttons
 * and the [dynamicContent] items.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyHomeScreen(
    viewModel: HomeFragmentViewModel,
    myHomeButtonsViewModel: MyHomeButtonsViewModel,
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    refresh: () -> Unit,
    tracker: Tracker,
    userBooksNavigation: UserBooksNavigation,
    headerClickCallbacks: HeaderClickCallbacks,
    shouldShowFindABookItem: Boolean,
) {
    AndroidTheme {
        val viewState by viewModel.viewState.observeAsState()
        val dynamicContentItems by viewModel.dynamicContentItems.collectAsState()
        val coroutineScope = rememberCoroutineScope()
        // remember keeps the flag across recompositions but not after the screen leaves
        // composition, so it starts hidden again.
        var isRefreshing by remember { mutableStateOf(false) }

        val onRefresh: () -> Unit = {
            refresh()
            // Show the refresh indicator.
            isRefreshing = true
        }

        // Keyed on Unit, so collection starts once per entry into composition and is cancelled on
        // exit. Each emission launches a child that clears the flag after 100 ms, which ends the
        // indicator even when viewState does not change.
        LaunchedEffect(Unit) {
            viewModel.notSyncingDueToOffline
                .onEach { launch { delay(100); isRefreshing = false } }
                .flowOn(EmptyCoroutineContext)
                .launchIn(this)
        }

        // Reruns on every viewState change, and a null state counts as not syncing. The delayed
        // clear runs in the composition scope rather than this effect's scope, so a newer
        // viewState arriving within 100 ms does not cancel it.
        LaunchedEffect(viewState) {
            if (viewState?.isSyncing != true) {
                coroutineScope.launch { delay(100); isRefreshing = false }
            }
        }

        // A null or logged-out state disables only the pull gesture; the indicator still shows
        // while isRefreshing is true.
        val isPullRefreshEnabled = viewState?.isLoggedIn == true
        val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)

        val lazyListState = rememberLazyListState(
            initialFirstVisibleItemIndex = viewModel.homeListScrollIndex,
            initialFirstVisibleItemScrollOffset = viewModel.homeListScrollOffset
        )
        // The null key never changes, so onDispose runs only when the screen leaves composition.
        // The saved index and offset feed rememberLazyListState the next time it is created.
        DisposableEffect(null) {
            onDispose {
                viewModel.homeListScrollOffset = lazyListState.firstVisibleItemScrollOffset
                viewModel.homeListScrollIndex = lazyListState.firstVisibleItemIndex
            }
        }

        Box(
            Modifier
                .pullRefresh(pullRefreshState, isPullRefreshEnabled)
                .testTag("my-home-pull-to-refresh-target"),
            contentAlignment = Alignment.TopStart
        ) {
            // The three fixed items come before the dynamic rows, so a saved index of 3 points at
            // the first dynamic row.
            LazyColumn(Modifier.fillMaxSize().testTag("my-home-list"), lazyListState) {
                item {
                    BookHeaderHomeSection(
                        tracker = tracker,
                        headerClickCallbacks = headerClickCallbacks,
                    )
                }
                item {
                    Spacer(Modifier.height(HomeSectionSpacing))

                    MyBooksHomeSection(
                        tracker = tracker,
                        userBooksNavigation = userBooksNavigation,
                        shouldShowFindABookItem = shouldShowFindABookItem
                    )
                }
                item {
                    Spacer(Modifier.height(HomeSectionSpacing))
                    HomeButtonsSection(myHomeButtonsViewModel)
                    Spacer(Modifier.height(HomeSectionSpacing))
                }
                dynamicContent(
                    verticalSections = dynamicContentItems,
                    prepareBookConsumptionViewModel = prepareBookConsumptionViewModel,
                )
            }
            // It is declared after the list inside the Box, so it draws on top of the list, pinned
            // to the top centre.
            PullRefreshIndicator(isRefreshing, pullRefreshState,
                Modifier.align(Alignment.TopCenter).testTag("my-home-pull-to-refresh-indicator"),
                backgroundColor = Color.White,
                contentColor = MaterialTheme.colors.primary,
                scale = true)
        }
    }
}
