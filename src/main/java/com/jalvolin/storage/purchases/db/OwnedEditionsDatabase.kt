/*
 * Abstract Room database whose only member is the owned-editions DAO accessor.
 */
package com.jalvolin.storage.purchases.db

import androidx.room.RoomDatabase
import app.owned.OwnedEditionsDao

abstract class OwnedEditionsDatabase : RoomDatabase() {
    abstract fun ownedEditionsDao(): OwnedEditionsDao
}
