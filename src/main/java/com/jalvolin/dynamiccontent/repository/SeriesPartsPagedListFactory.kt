/*
 * Returns one prebuilt series-parts data source from every create call, so the listing's state and
 * retry act on it.
 */
package com.jalvolin.dynamiccontent.repository

import androidx.paging.DataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.api.data_source.SeriesPartsListDataSource

class SeriesPartsPagedListFactory(private val dataSource: SeriesPartsListDataSource) :
    DataSource.Factory<String, Book>() {

    override fun create(): SeriesPartsListDataSource = dataSource
}
