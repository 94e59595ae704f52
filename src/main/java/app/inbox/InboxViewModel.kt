/*
 * Holds the inbox screen's state. This covers the inboxItems list, the selectedItems that are
 * filtered out of the paged list, a read-only view of the edit mode, and a paged flow of items. A
 * new InboxPagingSource is built for each paging generation, and its requests for more data are
 * re-emitted on refreshRequestsFlow. removeInboxItem changes the selection only while edit mode is
 * Enabled.
 */
package app.inbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import app.book.repository.InboxUnreadSync
import timber.log.Timber
import app.network2.NetworkStatusMonitor
import app.util.toggle
import com.jalvolin.domainmodels.inbox.InboxItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class InboxViewModel(
    private val inboxRepository: InboxUnreadSync,
    private val networkChangeDetector: NetworkStatusMonitor,
) : ViewModel() {
    internal val inboxItems: MutableStateFlow<List<InboxItem>> = MutableStateFlow(emptyList())

    /**
     * InboxItems that are hidden from the paged list.
     */
    internal val selectedItems: MutableStateFlow<List<InboxItem>> = MutableStateFlow(emptyList())

    /**
     * With a buffer of one and DROP_OLDEST, tryEmit never suspends or fails. A lagging collector
     * keeps only the newest pending request, and with no collector the request is lost.
     */
    private val refreshRequests = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val refreshRequestsFlow: SharedFlow<Unit> = refreshRequests

    internal val uiStateFlow = MutableStateFlow<EditModeState>(EditModeState.Disabled)
    val uiState = uiStateFlow.asStateFlow()

    /**
     * cachedIn comes before combine, so the cache holds raw pages and a change to selectedItems
     * only refilters them without reloading. For example, pages [A, B, C] with selectedItems [A]
     * show [B, C].
     */
    val pagedInboxItems: Flow<PagingData<InboxItem>> = Pager(
        PagingConfig(
            pageSize = 30,
            prefetchDistance = 5,
            initialLoadSize = 30,
        ),
    ) {
        InboxPagingSource(
            inboxRepository = inboxRepository,
            onNeedMoreLoaded = {
                refreshRequests.tryEmit(Unit)
            },
        )
    }.flow
        .cachedIn(viewModelScope)
        .combine(
            flow = selectedItems,
        ) { pagingData, selectedItems ->
            pagingData.filter { inboxItem -> inboxItem !in selectedItems }
        }

    /**
     * Toggles the item in the selection while edit mode is enabled.
     */
    fun removeInboxItem(inboxItem: InboxItem) {
        // In Disabled state nothing changes apart from a debug log. In Enabled state, a copy with
        // the toggled selection replaces the value.
        val currentState = uiStateFlow.value
        (currentState as? EditModeState.Enabled)?.let { editModeEnabled ->
            uiStateFlow.value =
                editModeEnabled.copy(
                    editModeEnabled.selectedInboxItems.toggle(inboxItem),
                )
        } ?: run { Timber.d("value of MutableStateFlow: $currentState is not of expected type") }
    }
}
