/*
 * Contract for suspending lookup of the ISBNs of downloaded books.
 */
package com.jalvolin.user_bookmarks.di

interface UserBookmarksDownloadHelper {
    suspend fun getDownloadedIsbns(): List<String>
}
