/*
 * Adapts a Room DAO to the domain's recent-search interface by turning stored entities into
 * RecentSearchQuery values on read and back into entities on insert. Reads come back as a Flow, so
 * each new list the DAO emits is mapped again, while inserting and clearing are suspend calls
 * handed straight to the DAO.
 */
package com.jalvolin.storage.search

import com.jalvolin.domain.datasource.local.RecentSearchLocalDataSource
import com.jalvolin.domainmodels.search.RecentSearchQuery
import com.jalvolin.storage.search.db.RecentSearchQueryDao
import com.jalvolin.storage.search.db.RecentSearchQueryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 *  Recent search local data source using Room DAO
 */
class RoomRecentSearchLocalDataSource(
    val dao: RecentSearchQueryDao,
) : RecentSearchLocalDataSource {

    override fun recentFlowByUserId(userId: Int): Flow<List<RecentSearchQuery>> {
        return dao.recentFlowByUserId(userId).map {
            it.map { e -> RecentSearchQuery(e.query, e.userId) }
        }
    }

    override suspend fun insert(item: RecentSearchQuery) {
        // The domain query has no id of its own, so the entity is built with 0 as its first
        // argument.
        dao.insert(RecentSearchQueryEntity(0, item.query, item.userId))
    }

    override suspend fun deleteAll() {
        dao.deleteAll()
    }
}
