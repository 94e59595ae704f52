/*
 * Holds tab and content state in flows that start at Initial, plus a flow seeded with the follow
 * handler's FOR_YOU_TAB tab; construction launches loadTabs(false) in viewModelScope.
 */
package com.jalvolin.dynamiccontent.ui.inspiration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.CategoryRepository
import inspirationstate.ContentState
import inspirationstate.TabState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tabs.InspirationTabsRepository
import tips.ActionType
import tips.FollowHandler

class InspirationTabViewModel(
    private val repository: CategoryRepository,
    private val tabsRepository: InspirationTabsRepository,
    private val followHandler: FollowHandler,
) : ViewModel() {

    /**
     * Starts at 0; only this class reads or changes it.
     */
    private var selectedTab = 0

    private val contentState = MutableStateFlow<ContentState>(ContentState.Initial)
    val contentStateFlow: StateFlow<ContentState> = contentState
    private val tabState = MutableStateFlow<TabState>(TabState.Initial)
    val tabStateFlow: StateFlow<TabState> = tabState

    /**
     * Read once at construction; forYouTabFlow exposes this same mutable flow.
     */
    val forYouTab = MutableStateFlow(followHandler.tabFor(ActionType.FOR_YOU_TAB))
    val forYouTabFlow = forYouTab

    init {
        viewModelScope.launch {
            // false: the load is not logged as a For You tab click.
            loadTabs(false)
        }
    }

    private suspend fun loadTabs(logInspirationDataForYouTabClick: Boolean) {
    }
}
