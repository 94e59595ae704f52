/*
 * Holds the services and storages that the inactive-subscription flow reads, plus one LiveData of
 * LoadState.
 */
package app.alerts.inactivesubscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.books.sorting.MarketStorage
import app.book.repository.UserRepository
import app.session.SharedStorage
import app.market.ApiService
import com.jalvolin.domainmodels.state.LoadState

class InactiveSubscriptionViewModel(
    val apiService: ApiService,
    val userRepository: UserRepository,
    val sharedStorage: SharedStorage,
    val marketStorage: MarketStorage
) : ViewModel() {
    val loadState = MutableLiveData<LoadState>()
    /**
     * This is the same object as loadState under another name, so a write through either one is
     * seen by both.
     */
    val state = loadState
}
