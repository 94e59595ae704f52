/*
 * Room row marking a book as read; the table holds only bookIds.
 */
package com.jalvolin.userbooks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "read_books")
data class ReadBook(@PrimaryKey @JvmField val bookId: Int)
