/*
 * Hands the paging library the single ContributorsDataSource it was built with; create returns
 * that same instance on every call.
 */
package com.jalvolin.contributors

import androidx.paging.DataSource
import com.jalvolin.domainmodels.Contributor

class ContributorsDataSourceFactory(private val dataSource: ContributorsViewModel.ContributorsDataSource) :
    DataSource.Factory<String, Contributor>() {
    override fun create(): DataSource<String, Contributor> {
        return dataSource
    }
}
