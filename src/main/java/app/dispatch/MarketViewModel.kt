/*
 * Builds marketState once at construction by handing stateFlow, the scheduler's sync state and a
 * variant-0 combiner to a ChaptersQuery, then exposing its AudioBookStore as LiveData.
 */
package app.dispatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.books.sorting.MarketStorage
import app.coroutines.bridge.ChaptersQuery
import app.debug.DebugSettingsStorage
import app.home2.AudioBookStore
import app.sync.SyncWorkScheduler
import app.work.WorkRequestBuilder
import dh.l0_2

class MarketViewModel(
    val marketStorage: MarketStorage,
    syncWorkScheduler: SyncWorkScheduler,
    val playbackStorage: WorkRequestBuilder?,
    val debugSettingsStorage: DebugSettingsStorage,
) : ViewModel() {
    val stateFlow = l0_2.c(null)

    val marketState: LiveData<*>

    init {
        // Variant 0 yields the first value only when the second is a success, error or cancelled
        // state, otherwise null.
        val combiner = PlaybackStateCombiner(0, null)
        val chaptersQuery = ChaptersQuery(stateFlow, syncWorkScheduler.syncState, combiner, 1)
        val store = AudioBookStore(chaptersQuery, 18)
        marketState = store.asLiveData()
    }
}
