/*
 * Declares storage of RecentSearchQuery entries: a suspending insert and delete-all, and a Flow of
 * entries for one user id.
 */
package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.search.RecentSearchQuery
import kotlinx.coroutines.flow.Flow

interface RecentSearchLocalDataSource {

    suspend fun insert(recentSearchQuery: RecentSearchQuery)

    fun recentFlowByUserId(userId: Int): Flow<List<RecentSearchQuery>>

    suspend fun deleteAll()
}
