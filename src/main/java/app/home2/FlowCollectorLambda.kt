/*
 * A function object that ignores the emitted value and, for every index, has the view model
 * recompute UI state from the mediator.
 */
package app.home2

import androidx.lifecycle.MediatorLiveData

class FlowCollectorLambda(
  private val viewModel: HomeViewModel,
  private val liveData: MediatorLiveData<*>,
  private val index: Int,
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (index) {
      0 -> viewModel.updateUiState(liveData)
      else -> viewModel.updateUiState(liveData)
    }
  }
}
