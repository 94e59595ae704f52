/*
 * Adapts a scope-receiver block into a function that takes the scope as a plain argument.
 */
package app.lifecycle

import kotlinx.coroutines.CoroutineScope

class StartedStateBlock(
  private val block: suspend CoroutineScope.() -> Unit
) {
  suspend fun run(scope: CoroutineScope) {
    block.invoke(scope)
  }
}
