/*
 * Returns true only when the state is SyncDone or DataNotCompletelySynced, the network flag is
 * true and the premium flag is true.
 */
package app.sync

import app.state3.DataNotCompletelySynced
import app.state3.SyncDone
import app.state3.UiState

class SyncPredicateJob {

    suspend operator fun invoke(
        filter: UiState,
        currentNetworkState: Boolean,
        isPremium: Boolean,
    ): Boolean {
        return (filter == SyncDone || filter == DataNotCompletelySynced) &&
                currentNetworkState && isPremium
    }
}
