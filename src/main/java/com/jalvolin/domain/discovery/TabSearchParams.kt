/*
 * Holds a paged search query with language and erotic-content filters.
 */
package com.jalvolin.domain.discovery

data class TabSearchParams(
    val query: String,
    val offset: Int = 0,
    val limit: Int = 50,
    val languages: List<String>,
    val includeErotic: Boolean,
)
