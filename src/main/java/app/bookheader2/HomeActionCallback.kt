/*
 * Turns an integer action id into a click handler for the home screen. Each invocation launches
 * the matching MyHomeViewModel action in viewModelScope, so the work is cancelled when the
 * ViewModel is cleared.
 */
package app.bookheader2

import androidx.lifecycle.viewModelScope
import app.home2.MyHomeViewModel
import app.home2.onFollowProfile
import app.home2.onHistory
import app.home2.onInbox
import app.home2.onProfileError
import app.home2.onPurchasedBooks
import app.home2.onSwitchProfile
import app.home2.onUserStats
import kotlinx.coroutines.launch

class HomeActionCallback(
    private val viewModel: MyHomeViewModel,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        // Ids 0 to 5 map to fixed actions. Any other id, including the 6 used by HomeContent,
        // falls through to onFollowProfile.
        when (actionId) {
            0 -> {
                // The state is read and cast when the click happens, before the coroutine starts,
                // so the profile reflects the state at tap time.
                val booksProfile = viewModel.stateFlow.value as List<*>
                viewModel.viewModelScope.launch {
                    viewModel.onSwitchProfile(booksProfile)
                }
            }

            1 -> viewModel.viewModelScope.launch {
                viewModel.onProfileError()
            }

            2 -> viewModel.viewModelScope.launch {
                viewModel.onUserStats()
            }

            3 -> viewModel.viewModelScope.launch {
                viewModel.onHistory()
            }

            4 -> viewModel.viewModelScope.launch {
                viewModel.onInbox()
            }

            5 -> viewModel.viewModelScope.launch {
                viewModel.onPurchasedBooks()
            }

            else -> viewModel.viewModelScope.launch {
                viewModel.onFollowProfile()
            }
        }
    }
}
