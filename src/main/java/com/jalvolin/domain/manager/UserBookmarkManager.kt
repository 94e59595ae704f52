/*
 * Declares one non-suspending call that takes an ISBN and returns nothing.
 */
package com.jalvolin.domain.manager

interface UserBookmarkManager {
    fun downloadUserBookmarks(isbn: String)
}
