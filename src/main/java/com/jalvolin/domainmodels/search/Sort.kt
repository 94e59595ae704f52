/*
 * Carries a sort field and a sort order as strings, each nullable.
 */
package com.jalvolin.domainmodels.search

data class Sort(
    val sortBy: String?,
    val sortOrder: String?,
)
