/*
 * Bookmark record keyed by uuid and isbn; audioBookPosition and ebookPosition default to null when
 * not given.
 */
package com.jalvolin.domainmodels

data class UserBookmark(
    val uuid: String,
    val isbn: String,
    val progress: Double,
    val timestamp: String,
    val comment: String?,
    val audioBookPosition: Long? = null,
    val ebookPosition: String? = null,
)
