/*
 * Retrofit interface for category endpoints: one category by id, the full list, or a list read
 * from a caller-given URL; each call suspends and returns a FetchResult.
 */
package app.api.category

import com.jalvolin.api.category.ApiCategoriesList
import com.jalvolin.api.category.ApiCategory
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface CategoryApi {
    @GET("categories/{id}")
    suspend fun getCategory(@Path("id") id: Int): FetchResult<ApiCategory>

    @GET("categories")
    suspend fun getCategories(): FetchResult<ApiCategoriesList>

    /**
     * No relative path is set here, so each call must supply the full request URL.
     */
    @GET
    suspend fun fetchCategoriesByUrl(@Url url: String): FetchResult<ApiCategoriesList>
}
