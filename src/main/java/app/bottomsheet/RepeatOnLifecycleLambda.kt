/*
 * Ties flow collection to a lifecycle.
 */
package app.bottomsheet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class RepeatOnLifecycleLambda(
    private val lifecycleOwner: LifecycleOwner,
    private val minimumState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val block: (Any?) -> Unit
) {
    suspend fun run() {
        // Starts collection each time the state is reached and cancels it when the lifecycle drops
        // below it, so block may see the flow restart; this returns once the lifecycle is
        // destroyed.
        lifecycleOwner.repeatOnLifecycle(minimumState) {
            CollectFlowLambda(flow, block).run()
        }
    }
}
