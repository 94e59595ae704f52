/*
 * Shows the home list inside a pull-to-refresh container and links refreshing to the view model.
 * The UI state comes from LiveData and the sections come from a flow. A user pull or an emission
 * on refreshRequests puts the pull state into refreshing, which runs onRefresh once. The next
 * non-null UI state ends that refresh. The list's scroll position drives both the background
 * colour and the indicator.
 */
package app.bookheader2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import app.analytics.BookListCallbacks
import booklist.BookDetailsNavigator
import app.booklist.compose.PullRefreshIndicator
import app.common.ListScrollEffect
import app.home2.HomeViewModel
import app.home2.MyHomeViewModel
import app.list.ListState
import app.drararia.homeContent
import app.theme.appColors
import app.player.subtleColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshHomeContent(
    state: HomeViewModel,
    onRefresh: () -> Unit,
    analytics: BookListCallbacks,
    scrollState: ListState,
    pullRefreshTarget: BookDetailsNavigator,
    showRefreshing: Boolean,
    refreshBridge: MyHomeViewModel,
) {
    val uiState = state.uiState.observeAsState()
    val sections = state.sections.collectAsState()

    // Pulling is enabled only when a UI state exists and its flag is true, so a null state blocks
    // refresh.
    val isRefreshEnabled = uiState.value?.isRefreshEnabled == true
    val pullToRefreshState = rememberPullToRefreshState(enabled = { isRefreshEnabled })

    if (pullToRefreshState.isRefreshing) {
        // This effect is launched when isRefreshing turns true and is dropped when the branch
        // leaves composition, so onRefresh runs once per refresh cycle rather than on every
        // recomposition.
        LaunchedEffect(true) {
            onRefresh()
        }
    }

    // Keyed on Unit, so a single collector lives as long as this composable. Each request starts a
    // refresh programmatically, which then runs onRefresh through the isRefreshing branch above.
    LaunchedEffect(Unit) {
        state.refreshRequests.collect { pullToRefreshState.startRefresh() }
    }

    // A new UI state ends any refresh in progress.
    LaunchedEffect(uiState.value) {
        // The null check stops a refresh from being ended before the first state has arrived.
        if (uiState.value != null) {
            pullToRefreshState.endRefresh()
        }
    }

    val listState = rememberLazyListState()
    ListScrollEffect(listState)

    // The nested scroll connection lets overscroll at the top of the list drive the pull gesture.
    Box(
        Modifier
            .nestedScroll(pullToRefreshState.nestedScrollConnection)
            .testTag("my-home-pull-to-refresh-target")
    ) {
        val background = appColors().background
        val muted = subtleColor()

        // Background switches colour once the list is scrolled away from the top.
        val backgroundColor = remember(background, muted) {
            derivedStateOf {
                // derivedStateOf recomposes only when the at-top result flips, not on every scroll
                // pixel. For example, index 0 at offset 0 gives background, while index 0 at
                // offset 5 or index 1 gives muted.
                if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) {
                    background
                } else {
                    muted
                }
            }
        }

        LazyColumn(
            modifier = Modifier
                .background(backgroundColor.value)
                .fillMaxHeight()
                .fillMaxWidth()
                .testTag("my-home-list"),
            state = listState,
        ) {
            homeContent(
                sections.value,
                analytics,
                scrollState,
                pullRefreshTarget,
                showRefreshing,
                refreshBridge,
            )
        }

        // It is placed after the list in the Box so it draws on top of it.
        PullRefreshIndicator(pullToRefreshState, listState)
    }
}
