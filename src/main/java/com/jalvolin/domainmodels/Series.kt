/*
 * Describes a series with its book count, optional image and description, its links and a list of
 * parts.
 */
package com.jalvolin.domainmodels

data class Series(
    val id: Int,
    val name: String,
    val bookCount: Int,
    val imageUrl: String?,
    val description: String?,
    val seriesLinks: SeriesLinks,
    val seriesParts: List<SeriesPart>,
) {

    /**
     * The self, follow and unfollow links are always present, while next, previous and
     * authorsBooks may be null.
     */
    data class SeriesLinks(
        val self: Link,
        val follow: Link,
        val unfollow: Link,
        val next: Link?,
        val previous: Link?,
        val authorsBooks: Link?,
    )

    /**
     * A part may lack a number or a book, so callers must handle both being null.
     */
    data class SeriesPart(val partNumber: Int?, val links: Links, val book: Book?)
}
