/*
 * Builds a paged data source for one book collection URL, passing the current filters or, when
 * those are null, the default ones. It keeps the newest source in dataSource so callers can
 * observe that source's live values.
 */
package com.jalvolin.bookcollection

import androidx.paging.DataSource
import com.jalvolin.api.BookCollectionApi
import com.jalvolin.api.BookCollectionResponse
import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domain.storage.BookContentFilterStorage

class BookCollectionDataSourceFactory(
		private val api: BookCollectionApi,
		private var bookCollectionUrl: String,
		private val defaultFilters: BookCollectionResponse.Filter?,
		private val bookContentFilterStorage: BookContentFilterStorage
) : DataSource.Factory<String, ApiBookLite>() {

	var dataSource: BookCollectionDataSource? = null

	var filters: BookCollectionResponse.Filter? = null

	override fun create(): DataSource<String, ApiBookLite> {
		val source = BookCollectionDataSource(api, bookCollectionUrl, filters ?: defaultFilters, bookContentFilterStorage)
		// Overwritten on every create, so after the paged list is invalidated this points at the
		// replacement source, not the old one.
		dataSource = source
		return source
	}

}
