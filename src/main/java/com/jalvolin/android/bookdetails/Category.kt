/*
 * Category with a numeric id, a name and two nullable URLs.
 */
package com.jalvolin.android.bookdetails

data class Category(
    val id: Int,
    val name: String,
    val categoryViewUrl: String?,
    val categoryUrl: String?
)
