/*
 * Groups a count with a list of book ids and Links.
 */
package com.jalvolin.domainmodels

data class ReviewBooks(
    val count: Int,
    val bookIds: List<Int>,
    val links: Links
)
