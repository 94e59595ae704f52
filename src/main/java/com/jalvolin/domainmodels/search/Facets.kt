/*
 * Holds author and narrator contributor lists, with a Moshi-generated adapter.
 */
package com.jalvolin.domainmodels.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Facets(
    val authors: List<SearchContributor>,
    val narrators: List<SearchContributor>,
)
