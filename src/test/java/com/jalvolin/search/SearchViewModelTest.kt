/*
 * Tests SearchViewModel with hand-written fakes whose state lives in this test's fields: userIds,
 * sample and inserted. Each test drives the view model by setting those flows, idles the main
 * looper, then checks what the view model posted or what the fakes recorded. Fake methods that
 * throw mark calls these paths must not make, and the no-ops mark calls whose effect is not
 * checked.
 */
package com.jalvolin.search

import android.os.Looper
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.local.RecentSearchLocalDataSource
import com.jalvolin.domain.datasource.local.SearchSampleLocalDataSource
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.search.RecentSearchQuery
import com.jalvolin.search.searchresult.SearchData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    /**
     * Starts at null, with no signed-in user; tests move it to drive user changes.
     */
    private val userIds = MutableStateFlow<Int?>(null)
    private val inserted = mutableListOf<RecentSearchQuery>()
    /**
     * Pair(null, null) means no stored sample. clearSearchSample resets to it, which lets a test
     * see that the sample was cleared.
     */
    private val sample = MutableStateFlow<Pair<String?, String?>>(Pair(null, null))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun viewModel() = SearchViewModel(
        object : UserRepository {
            // Throwing here means none of these tests may sync the user or resolve a link.
            override suspend fun syncUser(): FetchResult<User> = throw UnsupportedOperationException()
            override suspend fun clearUser() {}
            override fun getUser(): User? = null
            override val userIdFlow: StateFlow<Int?> = userIds
        },
        object : DiscoveryLinkProvider {
            override fun getUrl(route: ApiRoute): String = throw UnsupportedOperationException()
        },
        object : SearchSampleLocalDataSource {
            override val searchSample: Flow<Pair<String?, String?>> = sample
            override suspend fun addSearchSample(searchSample: String, actionUrl: String) {}
            override suspend fun clearSearchSample() {
                sample.value = Pair(null, null)
            }
        },
        RecentSearchRepository(
            object : RecentSearchLocalDataSource {
                override suspend fun insert(recentSearchQuery: RecentSearchQuery) {
                    inserted += recentSearchQuery
                }
                override fun recentFlowByUserId(userId: Int): Flow<List<RecentSearchQuery>> = emptyFlow()
                override suspend fun deleteAll() {}
            },
            object : UserLocalDataSource {
                override fun saveUser(user: User) {}
                override fun getUser(): User? = null
                override fun clearUser() {}
            },
        ),
    )

    @Test
    fun searchStartsOverOnlyWhenTheSignedInUserChanges() {
        val viewModel = viewModel()
        var events = 0
        // getContentIfNotHandled lets each event be counted only once.
        viewModel.navigationEvents.observeForever { it.getContentIfNotHandled()?.let { events++ } }
        idle()
        // The first id after start-up is no change of user; switching profile and signing out are.
        userIds.value = 7
        idle()
        assertEquals(0, events)
        userIds.value = 8
        idle()
        userIds.value = null
        idle()
        assertEquals(2, events)
    }

    @Test
    fun savedQueriesSkipBlankTextAndFallBackToUserZero() {
        val viewModel = viewModel()
        // The whitespace-only query is dropped. "dune" is stored with id 0, since neither user
        // fake ever returns a user.
        viewModel.saveQuery("   ")
        viewModel.saveQuery("dune")
        idle()
        assertEquals(listOf(RecentSearchQuery("dune", 0)), inserted)
    }

    @Test
    fun aStoredSearchSampleIsSearchedOnceThenCleared() {
        val viewModel = viewModel()
        // A stored sample is searched with its link, its query is delivered once through
        // queryEvents, and the sample is then reset to Pair(null, null).
        sample.value = Pair("dune", "https://s/dune")
        idle()
        assertEquals(SearchData("dune", "https://s/dune"), viewModel.searchState.value)
        assertEquals("dune", viewModel.queryEvents.value?.getContentIfNotHandled())
        assertEquals(Pair(null, null), sample.value)
    }
}
