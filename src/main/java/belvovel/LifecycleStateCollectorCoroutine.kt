/*
 * Collects the view model's load-state flow into the fragment's collector while the fragment is at
 * least STARTED, restarting on each return.
 */
package belvovel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collect.ActionCollector
import com.jalvolin.android.settings.belvovel.BelvoVelFragment

suspend fun collectLifecycleState(fragment: BelvoVelFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.viewModel.loadStateFlow.collect(ActionCollector(fragment, 1))
    }
}
