/*
 * Loads a series from the given URL through the series API and converts the response into the
 * domain Series. Id, name, image, description and the series links are copied across, and count
 * becomes bookCount. Each series part keeps its number and links, and its embedded book is
 * converted with toBook.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.SeriesApi
import com.jalvolin.api.model.toBook
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.SeriesRemoteDataSource
import com.jalvolin.domainmodels.Series

class ApiSeriesRemoteDataSource(private val seriesApi: SeriesApi) : SeriesRemoteDataSource {

    /**
     * A part whose embedded book is null stays in seriesParts with a null book, so the part list
     * matches the response in length and order. bookCount comes from the response count, not from
     * the size of the part list.
     */
    override suspend fun fetchSeries(url: String): FetchResult<Series> =
        seriesApi.fetchSeries(url).mapSuccess { seriesDto ->
            Series(
                id = seriesDto.id,
                name = seriesDto.name,
                bookCount = seriesDto.count,
                imageUrl = seriesDto.image,
                description = seriesDto.description,
                seriesParts = seriesDto.embeddedSeriesParts.seriesParts.map { seriesPartDto ->
                    Series.SeriesPart(
                        partNumber = seriesPartDto.partNumber,
                        links = seriesPartDto.links,
                        book = seriesPartDto.embeddedBook.book?.toBook(),
                    )
                },
                seriesLinks = Series.SeriesLinks(
                    self = seriesDto.seriesLinks.self,
                    follow = seriesDto.seriesLinks.follow,
                    unfollow = seriesDto.seriesLinks.unfollow,
                    next = seriesDto.seriesLinks.next,
                    previous = seriesDto.seriesLinks.previous,
                    authorsBooks = seriesDto.seriesLinks.authorsBooks,
                ),
            )
        }
}
