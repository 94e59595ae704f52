/*
 * Retrofit endpoints that load owned editions, either paged by limit and nextToken or from a
 * caller-supplied URL.
 */
package api.owned.editions

import com.jalvolin.api.owned_editions.ApiOwnedEditionsResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface OwnedEditionsApi {

    @GET("my/editions/owned")
    suspend fun fetchOwned(
        @Query("limit") limit: Int,
        @Query("nextToken") nextToken: String?,
    ): FetchResult<ApiOwnedEditionsResponse>

    @GET
    suspend fun fetchByUrl(@Url url: String): FetchResult<ApiOwnedEditionsResponse>
}
