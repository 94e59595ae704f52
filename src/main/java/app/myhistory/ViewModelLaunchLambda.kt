/*
 * Each call launches a coroutine in the view model's scope, on its default dispatcher, that
 * refreshes history items with the stored scope.
 */
package app.myhistory

import androidx.lifecycle.Z_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelLaunchLambda(
    val viewModel: MyHistoryViewModel,
    val scope: Z_2,
    val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
            viewModel.refreshHistoryItems(scope)
        }
    }
}
