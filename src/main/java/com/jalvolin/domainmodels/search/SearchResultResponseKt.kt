/*
 * Reduces a search response to its count, aggregations and self-link href.
 */
@file:JvmName("SearchResultResponseKt")

package com.jalvolin.domainmodels.search

fun SearchResultResponse.toAggregationsInfo() =
    AggregationsInfo(count, aggregationList, links.self.href)
