/*
 * Declares suspending fetches of a book promo and a series promo by id; each FetchResult holds a
 * nullable promo.
 */
package com.jalvolin.domain.datasource.remote

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.dynamiccontent.BookPromo
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo

interface PromoRemoteDataSource {

	suspend fun fetchBookPromo(id: String): FetchResult<BookPromo?>
	suspend fun fetchSeriesPromo(id: String): FetchResult<SeriesPromo?>
}
