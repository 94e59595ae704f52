/*
 * Run as a coroutine block, emits the fixed index into the view model's stateFlow, and the
 * coroutine waits until emit returns.
 */
package app.category

import kotlinx.coroutines.CoroutineScope

public class EmitPageIndexCoroutine(
  private val viewModel: CategoryViewModel2,
  private val index: Int,
) : suspend (CoroutineScope) -> Unit {
  public override suspend fun invoke(scope: CoroutineScope) {
    viewModel.stateFlow.emit(index)
  }
}
