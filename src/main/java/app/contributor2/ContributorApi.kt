/*
 * Retrofit interface that fetches a contributor from a URL given per call, wrapped in FetchResult.
 */
package app.contributor2

import com.jalvolin.api.contributor.ApiContributor
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Url

interface ContributorApi {
  @GET
  suspend fun fetchContributor(@Url url: String): FetchResult<ApiContributor>
}
