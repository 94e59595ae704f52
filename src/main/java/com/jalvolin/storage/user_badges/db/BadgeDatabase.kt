/*
 * Abstract Room database whose only member is the badge DAO accessor.
 */
package com.jalvolin.storage.user_badges.db

import androidx.room.RoomDatabase
import badgedao.BadgeDao

abstract class BadgeDatabase : RoomDatabase() {
    abstract fun badgeDao(): BadgeDao
}
