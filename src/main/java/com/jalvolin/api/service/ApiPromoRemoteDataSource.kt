/*
 * Fetches book and series promotions by id from the promo API and converts each response into its
 * domain model. Both methods follow the same path: call the API, then map the response inside
 * mapSuccess, so the API's FetchResult wrapper is kept. The embedded book or series is optional.
 * When the response carries none, the promo is still built, with a null book or series.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.model.toBook
import com.jalvolin.api.signup.PromoApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.PromoRemoteDataSource
import com.jalvolin.domainmodels.dynamiccontent.BookPromo
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo.Series

class ApiPromoRemoteDataSource(
    private val api: PromoApi,
) : PromoRemoteDataSource {
    override suspend fun fetchBookPromo(id: String): FetchResult<BookPromo?> {
        // id, title, description and links are copied as they are. The embedded book is converted
        // with toBook only when it is present.
        return api.fetchBookPromo(id).mapSuccess {
            BookPromo(
                id = it.id,
                title = it.title,
                description = it.description,
                links = it.links,
                book = it.embeddedBook.book?.toBook(),
            )
        }
    }

    override suspend fun fetchSeriesPromo(id: String): FetchResult<SeriesPromo?> {
        return api.fetchSeriesPromo(id).mapSuccess {
            SeriesPromo(
                id = it.id,
                title = it.title,
                description = it.description,
                imageUrl = it.imageUrl,
                links = it.links,
                series = it.embeddedSeries.apiSeries?.let { series ->
                    Series(
                        id = series.id,
                        name = series.name,
                        description = series.description,
                        authors = series.authors,
                        imageUrl = series.image,
                        count = series.count,
                        seriesLinks = Series.SeriesLinks(
                            self = series.links.self,
                            follow = series.links.follow,
                            unfollow = series.links.unfollow,
                        ),
                    )
                },
            )
        }
    }
}
