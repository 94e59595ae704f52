/*
 * Runs the block each time the owner's lifecycle reaches STARTED and cancels it on stop. run
 * suspends until the lifecycle is destroyed.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class StartedLifecycleRepeater(
    private val owner: LifecycleOwner,
    private val block: suspend CoroutineScope.() -> Unit
) {

  suspend fun run() {
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, StartedStateBlock(block)::run)
  }
}
