/*
 * Tests SearchSuggestionsViewModel wired to a real SearchSuggestionRepository and
 * RecentSearchRepository, each backed by in-memory fakes. The remote fake logs each query,
 * language list and beta flag as a triple. It answers by query text: "dune" gives one suggestion,
 * "offline" fails and anything else gives an empty list. typed sets a query and then advances the
 * main looper 300 ms, so work scheduled within that window has run before the result is read. The
 * user-id flow and storedUser can be changed, which lets the second test switch whose recent
 * searches are shown.
 */
package com.jalvolin.search.searchsuggestions

import android.os.Looper
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.local.RecentSearchLocalDataSource
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.datasource.remote.SearchSuggestionsRemoteDataSource
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType
import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.search.RecentSearchQuery
import com.jalvolin.search.RecentSearchRepository
import com.jalvolin.search.repository.SearchSuggestionRepository
import com.jalvolin.search.searchresult.SelectedLanguagesProvider
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsViewModelTest {
    /**
     * The only suggestion the fake returns, for "dune". It is compared by equality.
     */
    private val dune = SearchSuggestion(value = "dune", suggestionType = SuggestionsType.BookTitle, score = 1f, highlightValue = "dune", actionLink = "https://s/dune")
    /**
     * Every fetch the remote fake received, in order, including ones that fail.
     */
    private val fetched = mutableListOf<Triple<String, List<String>, Boolean>>()
    /**
     * Starts at user 7, the signed-in user before the second test switches users.
     */
    private val userIds = MutableStateFlow<Int?>(7)
    /**
     * What the local user source returns. It stays null unless a test sets it.
     */
    private var storedUser: User? = null

    private val viewModel = SearchSuggestionsViewModel(
        SearchSuggestionRepository(object : SearchSuggestionsRemoteDataSource {
            // The call is logged before answering, so the failing "offline" query also appears in
            // fetched.
            override suspend fun fetchSearchSuggestions(query: String, contentLanguages: List<String>, isBeta: Boolean): FetchResult<List<SearchSuggestion>> {
                fetched += Triple(query, contentLanguages, isBeta)
                return when (query) {
                    "dune" -> FetchSuccess(listOf(dune))
                    "offline" -> FetchFailure(IOException("offline"))
                    else -> FetchSuccess(emptyList())
                }
            }
        }),
        object : SelectedLanguagesProvider {
            override fun getSelectedLanguages() = arrayListOf("sv")
        },
        object : BookContentFilterStorage {
            override var allowEroticContent = true
        },
        object : UserRepository {
            override suspend fun syncUser(): FetchResult<User> = throw UnsupportedOperationException()
            override suspend fun clearUser() {}
            override fun getUser(): User? = null
            override val userIdFlow: StateFlow<Int?> = userIds
        },
        RecentSearchRepository(
            object : RecentSearchLocalDataSource {
                override suspend fun insert(recentSearchQuery: RecentSearchQuery) {}
                // Emits one query labelled with the requested id, so the lists the observer sees
                // reveal which user id was asked for.
                override fun recentFlowByUserId(userId: Int): Flow<List<RecentSearchQuery>> = flowOf(listOf(RecentSearchQuery("user $userId", userId)))
                override suspend fun deleteAll() {}
            },
            object : UserLocalDataSource {
                override fun saveUser(user: User) {}
                override fun getUser(): User? = storedUser
                override fun clearUser() {}
            },
        ),
    )

    /**
     * Returns the suggestion result left once the query's scheduled work within 300 ms has run.
     */
    private fun typed(input: String): SuggestionSearchResult {
        viewModel.setQuery(input)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return viewModel.suggestionsResult.value
    }

    /**
     * Input is normalised before the fetch. "  Dune " is trimmed and lower-cased to "dune", as the
     * first logged triple shows. The language list comes from the provider.
     */
    @Test
    fun aTypedQueryIsNormalisedAndItsSuggestionsFetched() {
        assertEquals(SuggestionSearchResult.ValidResult(listOf(dune)), typed("  Dune "))
        // A query with no suggestions gives EmptyResult, which is a different state from the
        // EmptyQuery that a blank query gives.
        assertEquals(SuggestionSearchResult.EmptyResult, typed("xyzzy"))
        assertTrue(typed("offline") is SuggestionSearchResult.Error)
        // A blank query clears the suggestions without a fetch.
        assertEquals(SuggestionSearchResult.EmptyQuery, typed("   "))
        // Only three fetches are logged, so the blank query reached no fetch. Every triple carries
        // the provider's "sv" list and true as its flag.
        assertEquals(listOf(Triple("dune", listOf("sv"), true), Triple("xyzzy", listOf("sv"), true), Triple("offline", listOf("sv"), true)), fetched)
    }

    /**
     * Recent searches follow the user-id flow. When the id turns null, the list comes from the
     * stored user instead.
     */
    @Test
    fun previousSearchesFollowTheSignedInUser() {
        val seen = mutableListOf<List<RecentSearchQuery>>()
        // observeForever keeps the flow collected without a lifecycle, so every emitted list is
        // added to seen.
        viewModel.previousSearchQueries.asLiveData().observeForever { seen += it }
        // Delivers user 7's list before the switch.
        shadowOf(Looper.getMainLooper()).idle()
        // Before the user loads, the searches are the stored user's, under which they were saved.
        storedUser = User(userId = 9)
        // storedUser is set before the id turns null, so the fallback finds user 9. The other
        // order would leave it nothing to read.
        userIds.value = null
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly two emissions: user 7's searches, then user 9's.
        assertEquals(listOf(listOf(RecentSearchQuery("user 7", 7)), listOf(RecentSearchQuery("user 9", 9))), seen)
    }
}
