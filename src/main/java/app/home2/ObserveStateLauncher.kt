/*
 * Restarts the network-status collection each time the fragment reaches STARTED and cancels it
 * below that state.
 */
package app.home2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jalvolin.android.homefragment.MyHomeFragment

class ObserveStateLauncher(private val fragment: MyHomeFragment) {
  suspend fun start() {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { ObserveStateCollector(fragment).start() }
  }
}
