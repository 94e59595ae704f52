/*
 * Builds one outage flow, chosen by a stored boolean preference that defaults to false, and
 * collects it into an OutageCollector built with the view model and its outageInfo; collect
 * suspends the calling coroutine until the chosen flow completes.
 */
package app.dispatch

import app.book.repository.ServiceOutageCheck
import app.datastore.DataStoreHolder
import app.debug.DebugSettingsStorage
import app.logcache.IndexedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the server outage status into the view model's outage state. A debug setting
 * switches the source to the locally stored status.
 */
class ServerOutageCheck(private val viewModel: MarketViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = this.viewModel
        val outageInfo = viewModel.outageInfo
        val storage = viewModel.playbackStorage
        val outageFlow: Flow<*>
        // Both casts throw ClassCastException if the storage holds other implementations.
        if ((storage.debugSettings as DebugSettingsStorage).preferences
                .getBoolean("jalvolin.com.app.debug_settings.ENABLE_LOCAL_SERVER_OUTAGE", false)
        ) {
            val data = (storage.dataStore as DataStoreHolder).store.data
            outageFlow = IndexedFlow(data, 16)
        } else {
            outageFlow = dh.j_2(ServiceOutageCheck(storage, null), 2)
        }
        dh.l0_2.r(outageInfo)
        outageFlow.collect(OutageCollector(0, outageInfo, viewModel))
    }
}
