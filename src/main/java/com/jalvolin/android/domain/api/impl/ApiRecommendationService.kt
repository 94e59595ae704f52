/*
 * Requests the related-reading list for a book from the API, using the default language read from
 * market storage and a fixed page of results.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.impl.base.ApiService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.android.domain.api.storage.market.getDefaultLanguage
import com.jalvolin.android.domain.booklist.model.BookList
import com.jalvolin.android.domain.booklist.service.RecommendationService
import com.jalvolin.android.domain.market.MarketStorage

import io.reactivex.Single

import java.util.HashMap

class ApiRecommendationService(
        retrofit: RetrofitApi,
        private val marketStorage: MarketStorage
) : ApiService(retrofit), RecommendationService {

    override fun getBookRecommendationList(bookId: Int): Single<BookList> {
        // Always asks for the first page, offset 0 with a limit of 50, so callers cannot page
        // further.
        val parameters = HashMap<String, String>().apply {
            put("offset", "0")
            put("limit", "50")
        }
        // Read when this method is called, not when the Single is subscribed.
        val defaultLanguage = marketStorage.getDefaultLanguage()

        return api.getRelatedReadingBookList(
                bookId,
                defaultLanguage,
                parameters
        )
    }
}
