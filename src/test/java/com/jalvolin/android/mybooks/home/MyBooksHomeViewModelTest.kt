/*
 * Drives MyBooksHomeViewModel through the three inputs it merges into one state: the login flag,
 * the default-sorted book list and the legacy sync state. Each input comes from a fakeApi stub
 * that answers only the method the view model reads and returns null for anything else. The test
 * changes one input at a time and reads the state after idling the main looper. It shows that an
 * empty list follows the sync and that books show as Loaded regardless of the sync. It also shows
 * that logging out overrides everything with NotLoggedIn.
 */
package com.jalvolin.android.mybooks.home

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.jalvolin.android.plainBook
import com.jalvolin.android.rating.idleDownloadManager
import com.jalvolin.android.rating.unused
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import com.jalvolin.userbooks.repository.MyBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.userbooks.sync.fakeApi
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyBooksHomeViewModelTest {

    private val loggedIn = MutableLiveData(true)
    private val books = MutableStateFlow(emptyList<Book>())
    private val syncState = MutableLiveData<LoadState<Unit>>()

    private val viewModel = MyBooksHomeViewModel(
        fakeApi<MyBooksRepository> { name, _ -> if (name == "getMyBooksDefaultSortingFlow") books else null },
        fakeApi<LoginStorage> { name, _ -> if (name == "liveIsLoggedIn") loggedIn else null },
        fakeApi<LegacyDataSyncService> { name, _ -> if (name == "getLiveSyncState") syncState else null },
        DefaultUserBookStateRepository(unused(), idleDownloadManager()),
    )

    /**
     * Idles the main looper first, so the flow collection and LiveData updates started by the last
     * input change have run before the value is read.
     */
    private fun state(): MyBooksHomeState? {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value
    }

    @Test
    fun anEmptyRowFollowsTheSyncUntilBooksArrive() {
        // Without an active observer the merged state would not update from its sources.
        viewModel.state.observeForever {}

        // Before the sync reports, the empty list counts as loaded.
        assertEquals(MyBooksHomeState.Loaded(emptyList()), state())
        syncState.value = LoadState.Loading
        assertEquals(MyBooksHomeState.Loading, state())
        syncState.value = LoadState.Error(IllegalStateException("offline"))
        assertEquals(MyBooksHomeState.Error, state())

        // Books show whatever the sync does.
        books.value = listOf(plainBook())
        assertEquals(MyBooksHomeState.Loaded(listOf(plainBook())), state())

        loggedIn.value = false
        assertEquals(MyBooksHomeState.NotLoggedIn, state())
    }
}
