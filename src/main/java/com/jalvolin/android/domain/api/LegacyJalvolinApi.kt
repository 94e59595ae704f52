/*
 * Retrofit endpoints for posting reading progress. The single call returns a stop decision, and
 * the bulk call suspends and returns nothing.
 */
package com.jalvolin.android.domain.api

import com.jalvolin.android.api.model.ProgressDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LegacyJalvolinApi {

    @POST("users/books/progress")
    fun postProgress(@Body progressDTO: ProgressDTO): Call<ApiProgressResponse>

    @POST("users/books/progress/bulk")
    suspend fun postProgressBulk(@Body progressList: List<@JvmSuppressWildcards ProgressDTO>)

}
