/*
 * Exposes the monitor's onlineStateFlow to observers as LiveData held by a ViewModel.
 */
package network2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.network2.NetworkStatusMonitor

class NetworkStatusViewModel(networkChangeDetector: NetworkStatusMonitor) : ViewModel() {
	val networkState = networkChangeDetector.onlineStateFlow.asLiveData()
}
