/*
 * Submits a new paged list to the adapter's differ by working on the differ's internal state
 * directly. Each call raises the differ's scheduled generation and then takes one path. The same
 * list is ignored, an initial placeholder list only detaches the old one, and null clears the
 * display. When nothing was shown before, the list is attached directly; otherwise the old and new
 * lists are snapshotted and diffed on the background executor. Along these paths, listener and
 * callback registration moves from the old list to the new one.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.paging.`AsyncPagedListDiffer$$ExternalSyntheticLambda0`
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.InitialPagedList
import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.PagedList
import androidx.paging.`PagedList$addWeakLoadStateListener$1`
import androidx.paging.`PagedList$removeWeakCallback$1`
import androidx.paging.`PagedList$removeWeakLoadStateListener$1`
import androidx.paging.RecordingCallback
import androidx.paging.SnapshotPagedList
import com.jalvolin.dynamiccontent.ui.series.SeriesPartsListAdapter
import java.lang.ref.WeakReference

class PagedListUpdater(private val seriesPartsListAdapter: SeriesPartsListAdapter) :
    Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val pagedList = o as PagedList<Any?>?
        val differ = seriesPartsListAdapter.differ as AsyncPagedListDiffer<Any?>
        // The differ's generation is raised before any early return, and this value goes to the
        // background diff so its result can be matched to this submission.
        val runGeneration = ++differ.maxScheduledGeneration
        val previousPagedList = differ.pagedList
        if (pagedList === previousPagedList) {
            return Unit
        }
        val loadStateListener = differ.loadStateListener
        val pagedListCallback = differ.pagedListCallback
        // An initial placeholder list only detaches the old list and reports a refresh in progress
        // with prepend and append idle. The differ keeps pointing at the old list until a real one
        // arrives.
        if (previousPagedList != null && pagedList is InitialPagedList<*>) {
            previousPagedList.callbacks.removeAll(`PagedList$removeWeakCallback$1`(pagedListCallback))
            previousPagedList.loadStateListeners.removeAll(`PagedList$removeWeakLoadStateListener$1`(loadStateListener))
            differ.loadStateManager.setState(
                LoadType.REFRESH,
                LoadState.Loading
            )
            differ.loadStateManager.setState(
                LoadType.PREPEND,
                LoadState.NotLoading(false)
            )
            differ.loadStateManager.setState(
                LoadType.APPEND,
                LoadState.NotLoading(false)
            )
            return Unit
        }
        val previousSnapshot = differ.snapshot ?: previousPagedList
        if (pagedList == null) {
            // Example: a shown snapshot of 20 items reports onRemoved(0, 20); with nothing shown,
            // the count is 0.
            val countRemoved = previousSnapshot?.size ?: 0
            if (previousPagedList != null) {
                previousPagedList.callbacks.removeAll(`PagedList$removeWeakCallback$1`(pagedListCallback))
                previousPagedList.loadStateListeners
                    .removeAll(`PagedList$removeWeakLoadStateListener$1`(loadStateListener))
                differ.pagedList = null
            } else if (differ.snapshot != null) {
                differ.snapshot = null
            }
            differ.updateCallback.onRemoved(0, countRemoved)
            differ.onCurrentListChanged(previousSnapshot, null, null)
            return Unit
        }
        // With no previous list or snapshot, the new list is adopted as it is and all its items
        // are reported inserted, with no diff.
        if (previousSnapshot == null) {
            differ.pagedList = pagedList
            pagedList.loadStateListeners.removeAll(`PagedList$addWeakLoadStateListener$1`.INSTANCE)
            // The load-state listener is registered weakly and then given the current state at
            // once, so the differ does not wait for the next change.
            pagedList.loadStateListeners.add(WeakReference(loadStateListener))
            pagedList.dispatchCurrentLoadState(loadStateListener)
            pagedList.addWeakCallback(pagedListCallback)
            differ.updateCallback.onInserted(0, pagedList.size)
            differ.onCurrentListChanged(null, pagedList, null)
            return Unit
        }
        if (previousPagedList != null) {
            previousPagedList.callbacks.removeAll(`PagedList$removeWeakCallback$1`(pagedListCallback))
            previousPagedList.loadStateListeners
                .removeAll(`PagedList$removeWeakLoadStateListener$1`(loadStateListener))
            // Immutable lists are used directly; mutable ones are wrapped so the old content stays
            // fixed while the diff runs.
            differ.snapshot =
                if (previousPagedList.isImmutable) previousPagedList else SnapshotPagedList(
                    previousPagedList
                )
            differ.pagedList = null
        }
        val oldSnapshot = differ.snapshot
        // At this point the differ must hold a snapshot and no live list; any other state is
        // inconsistent, so this throws.
        if (oldSnapshot == null || differ.pagedList != null) {
            throw IllegalStateException("must be in snapshot state to diff")
        }
        val newSnapshot: PagedList<Any?> =
            if (pagedList.isImmutable) pagedList else SnapshotPagedList(pagedList)
        val recordingCallback = RecordingCallback()
        // Captures changes the new list makes while the background diff is running.
        pagedList.addWeakCallback(recordingCallback)
        // Diffs the old and new snapshots off the main thread
        differ.config.mBackgroundThreadExecutor.execute(
            `AsyncPagedListDiffer$$ExternalSyntheticLambda0`(
                oldSnapshot,
                newSnapshot,
                differ,
                runGeneration,
                pagedList,
                recordingCallback
            )
        )
        return Unit
    }
}
