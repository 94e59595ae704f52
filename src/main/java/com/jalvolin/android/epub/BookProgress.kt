/*
 * Holds a reading position as the page within a chapter, the chapter's page count and the chapter
 * number.
 */
package com.jalvolin.android.epub

data class BookProgress(
    val currentPage: Int,
    val chapterPages: Int,
    val chapterNumber: Int
)
