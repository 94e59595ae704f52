/*
 * Abstract database that exposes the BookProgressDao.
 */
package com.jalvolin.progressreporting.datasource.local.storage

import D3.w_2
import progressstorage.BookProgressDao

abstract class BookProgressRoomDatabase : w_2() {
    abstract fun progressDao(): BookProgressDao
}
