/*
 * Forwards a change from any view-model source to refreshState, which recomputes from all sources.
 * Kind 0 expects a nullable list and other kinds a nullable Boolean, and a mismatch throws.
 */
package app.briratra

import androidx.lifecycle.MediatorLiveData

class DownloadStateObserver(private val owner: BriraTraViewModel, private val liveData: MediatorLiveData<DownloadState>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val files = input as List<*>?
                BriraTraViewModel.refreshState(owner, liveData)
            }
            else -> {
                val isDownloaded = input as Boolean?
                BriraTraViewModel.refreshState(owner, liveData)
            }
        }
    }
}
