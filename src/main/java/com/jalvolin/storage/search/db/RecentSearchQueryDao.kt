/*
 * Room DAO for recent search queries: it observes one user's rows ordered by id, inserts with
 * replacement and deletes everything.
 */
package com.jalvolin.storage.search.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
abstract class RecentSearchQueryDao {
    @Query(
        """
        SELECT *
        FROM RecentSearchQueryEntity
        WHERE userId = :userId
        ORDER BY id
        """,
    )
    abstract fun recentFlowByUserId(userId: Int): Flow<List<RecentSearchQueryEntity>>

    /**
     * Inserting a row whose id already exists replaces that row, which updates the entry in place.
     */
    @Insert(entity = RecentSearchQueryEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(recent: RecentSearchQueryEntity)

    /**
     * This clears the rows of every user, not just those of one userId.
     */
    @Query("DELETE FROM RecentSearchQueryEntity")
    abstract suspend fun deleteAll()
}
