package com.jalvolin.user_bookmarks.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * These return Response, so HTTP error statuses come back as non-successful responses rather than
 * exceptions. Network failures still throw.
 */
interface UserBookmarksApi {

    /**
     * Fetch user bookmarks on a book that has a given isbn.
     * @param isbn the isbn of the book to get the bookmarks for
     */
    @GET("my/userbookmarks/{isbn}")
    suspend fun fetchUserBookmark(@Path("isbn") isbn: String): Response<UserBookmarksResponse>

    /**
     * Add a user bookmark.
     * @param apiUserBookmark an api user bookmark object
     */
    @POST("my/userbookmarks")
    suspend fun addUserBookmark(@Body apiUserBookmark: ApiUserBookmark): Response<Unit>

    /**
     * Delete a user bookmark by its uuid.
     */
    @DELETE("my/userbookmarks/{uuid}")
    suspend fun deleteUserBookmark(@Path("uuid") uuid: String): Response<Unit>

}
