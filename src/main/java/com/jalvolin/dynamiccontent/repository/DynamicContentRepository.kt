/*
 * Gathers the remote data sources and the market and content-filter storage behind one object,
 * exposing each source through its domain interface for paging providers and other callers. It
 * loads a seeded random pick of search samples in the user's selected languages, passing the
 * erotic-content setting along. It also builds a LiveData paged listing of series parts whose
 * network state, title and retry all come from one shared data source.
 */
package com.jalvolin.dynamiccontent.repository

import com.jalvolin.domain.mapSuccess
import androidx.paging.LivePagedListBuilder
import com.jalvolin.api.service.ApiBookListRemoteDataSource
import com.jalvolin.api.service.ApiCategoryRemoteDataSource
import com.jalvolin.api.service.ApiDynamicContentRemoteDataSource
import com.jalvolin.api.service.ApiPromoRemoteDataSource
import com.jalvolin.api.service.ApiSeriesRemoteDataSource
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.BookListRemoteDataSource
import com.jalvolin.domain.datasource.remote.DynamicContentRemoteDataSource
import com.jalvolin.domain.datasource.remote.PromoRemoteDataSource
import com.jalvolin.domain.datasource.remote.SeriesRemoteDataSource
import com.jalvolin.domain.service.CategoryRemoteDataSource
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.storage.getSelectedAppLanguages
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.dynamiccontent.api.data_source.SeriesPartsListDataSource
import com.jalvolin.dynamiccontent.paging.Listing
import kotlin.random.Random

class DynamicContentRepository(
    dynamicContentRemoteDataSource: ApiDynamicContentRemoteDataSource,
    promoRemoteDataSource: ApiPromoRemoteDataSource,
    categoryRemoteDataSource: ApiCategoryRemoteDataSource,
    bookListRemoteDataSource: ApiBookListRemoteDataSource,
    seriesRemoteDataSource: ApiSeriesRemoteDataSource,
    val marketStorage: MarketStorage,
    val bookContentFilterStorage: BookContentFilterStorage,
) {
    /**
     * Each Api implementation is re-exposed under its domain interface, so callers only see the
     * interface type.
     */
    val dynamicContentRemoteDataSource: DynamicContentRemoteDataSource = dynamicContentRemoteDataSource
    val promoRemoteDataSource: PromoRemoteDataSource = promoRemoteDataSource
    val categoryRemoteDataSource: CategoryRemoteDataSource = categoryRemoteDataSource
    val bookListRemoteDataSource: BookListRemoteDataSource = bookListRemoteDataSource
    val seriesRemoteDataSource: SeriesRemoteDataSource = seriesRemoteDataSource

    suspend fun loadSearchSampleList(
        query: String,
        randomSeed: Int,
        numberOfSamples: Int,
    ): FetchResult<List<SearchSample>> {
        // Only the names of the market storage's selected app languages are sent.
        val languages = marketStorage.getSelectedAppLanguages().map { it.languageName }

        // The languages go over as a new ArrayList, and the shuffle and cut below run inside
        // mapSuccess on the fetched list.
        return dynamicContentRemoteDataSource
            .fetchSearchSampleList(query, ArrayList(languages), bookContentFilterStorage.allowEroticContent)
            .mapSuccess { samples ->
                // Seeded, so the same seed always yields the same selection
                val rnd = Random(randomSeed)
                // Shuffles a copy, so the fetched list stays untouched, then keeps at most
                // numberOfSamples: 3 of 10 samples gives 3, asking 5 when only 2 came back gives
                // those 2, zero gives an empty list, and a negative count makes take throw.
                val shuffledSamples =
                    samples.toMutableList().apply { shuffle(rnd) }.take(numberOfSamples)

                shuffledSamples
            }
    }

    /**
     * The books of a series' parts, paged forward from url through the series' next links.
     */
    fun fetchSeriesPartListing(url: String): Listing<Book> {
        // One data source instance feeds the factory, network state, retry and title, so all of
        // them track the same loads.
        val dataSource = SeriesPartsListDataSource(seriesRemoteDataSource, url)
        // Pages are requested 50 items at a time, and the retry is a reference to the wrapper's
        // suspend invoke.
        return Listing(
            pagedList = LivePagedListBuilder(SeriesPartsPagedListFactory(dataSource), SERIES_PAGE_SIZE).build(),
            networkState = dataSource.networkState,
            retry = SeriesPartListingRetryLambda(dataSource)::invoke,
            title = dataSource.dynamicContentTitle,
        )
    }

    private companion object {
        // A series page asks for 50 parts (limit=50).
        const val SERIES_PAGE_SIZE = 50
    }
}
