/*
 * Fetches categories: the top-level list from a fixed path, and child lists or a single category
 * from links the caller supplies. No Accept header is set here.
 */
package com.jalvolin.api

import com.jalvolin.api.model.category.ApiCategoriesList
import com.jalvolin.api.model.category.ApiCategory
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Url

interface CategoryApi {
    @GET("categories")
    suspend fun fetchMainCategories(): FetchResult<ApiCategoriesList>

    @GET
    suspend fun fetchCategories(@Url url: String): FetchResult<ApiCategoriesList>

    @GET
    suspend fun fetchCategory(@Url url: String): FetchResult<ApiCategory>
}
