/*
 * Shares the detector's network events through broadcastIn on viewModelScope, which is cancelled
 * when this view model is cleared, and exposes the subscription as networkConnected.
 */
package networkstatus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flowutils.broadcastIn
import network.NetworkChangeDetector

class NetworkStatusViewModel(
    networkChangeDetector: NetworkChangeDetector
): ViewModel() {
    val networkConnected =
        networkChangeDetector.networkEventFlow
            .broadcastIn(viewModelScope).subscribe()

}
