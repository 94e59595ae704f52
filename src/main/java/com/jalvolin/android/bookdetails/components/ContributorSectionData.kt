/*
 * Groups a book's authors, narrators, nullable series and audiobook flag for a contributor
 * section.
 */
package com.jalvolin.android.bookdetails.components

import com.jalvolin.domainmodels.Book

data class ContributorSectionData(
    val authors: List<Book.Contributor>,
    val narrators: List<Book.Contributor>,
    val series: Book.Series?,
    val hasAudioBook: Boolean,
)
