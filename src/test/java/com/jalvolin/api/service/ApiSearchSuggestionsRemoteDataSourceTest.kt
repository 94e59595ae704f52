/*
 * Tests ApiSearchSuggestionsRemoteDataSource with hand-written fakes. The link provider records
 * each route and returns a fixed URL, and the API records the URL it is called with and returns a
 * preset result. The test checks that the query, languages and beta flag reach the route's params,
 * that the fixed URL is what gets fetched, and which suggestion types survive mapping.
 */
package com.jalvolin.api.service

import com.jalvolin.api.SearchSuggestionsApi
import com.jalvolin.api.model.ApiSearchSuggestions
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiSearchSuggestionsRemoteDataSourceTest {

    private val routes = mutableListOf<ApiRoute>()
    private val urls = mutableListOf<String>()

    private fun dataSource(answer: FetchResult<ApiSearchSuggestions>) = ApiSearchSuggestionsRemoteDataSource(
        object : SearchSuggestionsApi {
            override suspend fun searchSuggestions(url: String): FetchResult<ApiSearchSuggestions> {
                urls += url
                return answer
            }
        },
        object : DiscoveryLinkProvider {
            override fun getUrl(route: ApiRoute): String {
                routes += route
                return "https://api.test/suggestions"
            }
        },
    )

    /**
     * Builds one suggestion in JSON with a fixed score and a search link derived from the value.
     */
    private fun suggestion(value: String, type: String) =
        """{"value":"$value","type":"$type","score":1.5,"highlight":"<b>$value</b>","_links":{"search":{"href":"https://api.test/search?q=$value","method":"GET"}}}"""

    @Test
    fun knownTypesAreMappedInServerOrderAndUnknownOnesDropped() = runBlocking {
        // The lowercase author and the Podcast type are both dropped, so type matching is
        // case-sensitive and keeps only known names.
        val json = """{"count":4,"suggestions":[${suggestion("Sten", "Author")},${suggestion("x", "author")},""" +
            """${suggestion("Saga", "Series")},${suggestion("y", "Podcast")}]}"""
        val response = Moshi.Builder().build().adapter(ApiSearchSuggestions::class.java).fromJson(json)!!

        val result = dataSource(FetchSuccess(response)).fetchSearchSuggestions("st", listOf("sv"), isBeta = false)

        // Survivors keep the server's order, with the score as a Float and the search link's href
        // as the last field.
        assertEquals(
            listOf(
                SearchSuggestion("Sten", SuggestionsType.Author, 1.5f, "<b>Sten</b>", "https://api.test/search?q=Sten"),
                SearchSuggestion("Saga", SuggestionsType.Series, 1.5f, "<b>Saga</b>", "https://api.test/search?q=Saga"),
            ),
            (result as FetchSuccess).value,
        )
        assertEquals(listOf("https://api.test/suggestions"), urls)
        val params = (routes.single() as ApiRoute.SearchTabSuggestions).params
        // isBeta = false arrives as includeErotic = false in the params.
        assertEquals(listOf("st", listOf("sv"), false), listOf(params.query, params.languages, params.includeErotic))
    }
}
