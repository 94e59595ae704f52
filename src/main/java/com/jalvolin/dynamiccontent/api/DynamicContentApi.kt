/*
 * Declares the Retrofit endpoints for dynamic content, and every request carries the api-version 9
 * header. Most methods take a full URL through @Url, such as the next or previous page links that
 * the paging data sources pass back in. The three Call-returning methods feed those paging
 * sources, and the Single-returning ones serve one-shot reactive loads.
 */
package com.jalvolin.dynamiccontent.api

import com.jalvolin.dynamiccontent.api.model.BookList
import com.jalvolin.dynamiccontent.api.model.BookPromo
import com.jalvolin.dynamiccontent.api.model.CategoriesList
import com.jalvolin.dynamiccontent.api.model.Category
import com.jalvolin.dynamiccontent.api.model.DynamicContentViews
import com.jalvolin.dynamiccontent.api.model.Series
import com.jalvolin.dynamiccontent.api.model.SeriesPromo
import com.jalvolin.dynamiccontent.api.model.ViewsList

import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface DynamicContentApi {
    @GET
    @Headers("api-version: 9")
    fun fetchDynamicContent(@Url url: String): Call<DynamicContentViews>

    @GET
    @Headers("api-version: 9")
    fun fetchSeries(@Url url: String): Call<Series>

    /**
     * Retrofit sends each element of languages as its own language query parameter, so an empty
     * list adds none; includeerotic is sent as true or false.
     */
    @GET
    @Headers("api-version: 9")
    fun fetchBooks(
        @Url url: String,
        @Query("language") languages: List<String>,
        @Query("includeerotic") includeEroticContent: Boolean
    ): Call<BookList>

    @GET
    @Headers("api-version: 9")
    fun fetchCategories(@Url url: String): Single<CategoriesList>

    @GET("categories")
    @Headers("api-version: 9")
    fun fetchCategoriesRoot(): Single<CategoriesList>

    @GET("views?client=JalvoLinApp")
    @Headers("api-version: 9")
    fun fetchViews(): Single<ViewsList>

    @GET
    @Headers("api-version: 9")
    fun loadSeriesPromo(@Url url: String): Single<SeriesPromo>

    @GET
    @Headers("api-version: 9")
    fun loadBookPromo(@Url url: String): Single<BookPromo>

    @GET
    @Headers("api-version: 9")
    fun loadSeries(@Url url: String): Single<Series>


    @GET
    @Headers("api-version: 9")
    fun loadCategory(@Url url: String): Single<Category>

}
