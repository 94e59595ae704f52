/*
 * Room DAO for the follow table: queries pick a follow by its id and type pair, inserts replace
 * conflicting rows, and the flow reads emit again when the table changes.
 */
package com.jalvolin.userbooks.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FollowDao {
    @Query("SELECT * FROM follow")
    abstract fun allFollowsFlow(): Flow<List<FollowEntity>>

    /**
     * Conflicts are judged on FollowEntity's primaryKey string, not on id and type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFollows(follows: List<FollowEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFollow(follow: FollowEntity)

    @Query("DELETE FROM follow")
    abstract suspend fun deleteAllFollows()

    /**
     * EXISTS yields 0 or 1, which Room maps to Boolean.
     */
    @Query("SELECT EXISTS (SELECT id FROM follow WHERE id = :id AND type = :type)")
    abstract fun isFollowingFlow(id: Int, type: String): Flow<Boolean>

    @Query("SELECT EXISTS (SELECT id FROM follow WHERE id = :id AND type = :type)")
    abstract suspend fun isFollowing(id: Int, type: String): Boolean

    /**
     * Only the row matching both id and type is removed; the value in bookId is compared with the
     * id column.
     */
    @Query("DELETE FROM follow WHERE id = :bookId AND type = :type")
    abstract suspend fun deleteFollow(bookId: Int, type: String)
}
