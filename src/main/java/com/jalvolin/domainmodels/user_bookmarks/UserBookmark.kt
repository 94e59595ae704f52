/*
 * Holds one bookmark for an isbn, with progress, timestamp, optional comment and optional
 * positions.
 */
package com.jalvolin.domainmodels.user_bookmarks

data class UserBookmark(
    val uuid: String,
    val isbn: String,
    val progress: Double,
    val timestamp: String,
    val comment: String?,
    val audioBookPosition: Long? = null,
    val ebookPosition: String? = null,
)
