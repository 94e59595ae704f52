package api.owned.editions

import com.jalvolin.api.owned_editions.ApiOwnedEditionsResponse
import com.jalvolin.domain.FetchResult
import uh.f_2
import uh.t_2
import uh.y_2

interface OwnedEditionsApi {

    /**
     * nextToken is nullable, so a request can omit it.
     */
    @f_2("my/editions/owned")
    suspend fun fetchOwned(
        @t_2("limit") limit: Int,
        @t_2("nextToken") nextToken: String?,
    ): FetchResult<ApiOwnedEditionsResponse>

    @f_2
    suspend fun fetchByUrl(@y_2 url: String): FetchResult<ApiOwnedEditionsResponse>
}
