/*
 * Saves a non-blank search text as a recent query, tagged with the current user's id. It uses 0
 * when no user is stored.
 */
package com.jalvolin.search

import com.jalvolin.domain.datasource.local.RecentSearchLocalDataSource
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domainmodels.search.RecentSearchQuery

class RecentSearchRepository(
    val recentSearchLocalDataSource: RecentSearchLocalDataSource,
    val userLocalDataSource: UserLocalDataSource,
) {
    suspend fun addRecentSearchQuery(searchText: String) {
        // Blank or whitespace-only text is never stored.
        if (!searchText.isBlank()) {
            val query =
                RecentSearchQuery(
                    searchText,
                    userLocalDataSource.getUser()?.userId ?: 0,
                )
            recentSearchLocalDataSource.insert(query)
        }
    }
}
