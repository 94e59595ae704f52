/*
 * Runs the block each time the owner's lifecycle reaches CREATED and cancels it when the lifecycle
 * drops below that state. run suspends until the lifecycle is destroyed.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class CreatedLifecycleRepeater(
  private val owner: LifecycleOwner,
  private val block: suspend CoroutineScope.() -> Unit
) {
  suspend fun run() {
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, CreatedStateBlock(block)::run)
  }
}
